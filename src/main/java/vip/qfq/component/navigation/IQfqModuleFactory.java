/*
 * Maps a module type string to a fresh module instance; the three known type strings each yield
 * their own module, and any other value, including null, yields null.
 */
package vip.qfq.component.navigation;

import kit.module.content.impl.BdContentModule;
import kit.module.content.impl.CleanerModule;
import kit.module.content.impl.KsContentModule;

public class IQfqModuleFactory {

    public static IQfqModule create(String type) {
        IQfqModule module = null;
        if ("QFQ_BD_CONTENT".equals(type)) {
            module = new BdContentModule();
        } else if ("QFQ_CLEANER".equals(type)) {
            module = new CleanerModule();
        }else if ("QFQ_KS_CONTENT".equals(type)) {
            module = new KsContentModule();
        }
        return module;
    }
}
