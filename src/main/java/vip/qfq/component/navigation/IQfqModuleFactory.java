package vip.qfq.component.navigation;

import kit.module.content.impl.BdContentModule;
import kit.module.content.impl.CleanerModule;
import kit.module.content.impl.KsContentModule;

public class IQfqModuleFactory {

    /**
     * Maps a type key to a new module instance. Any other key, including null, returns null, so
     * callers must check the result.
     */
    public static IQfqModule create(String type) {
        IQfqModule iQfqModule = null;
        if ("QFQ_BD_CONTENT".equals(type)) {
            iQfqModule = new BdContentModule();
        } else if ("QFQ_CLEANER".equals(type)) {
            iQfqModule = new CleanerModule();
        }else if ("QFQ_KS_CONTENT".equals(type)) {
            iQfqModule = new KsContentModule();
        }
        return iQfqModule;
    }
}
