/*
 * Callback that receives one boolean telling whether an initialization attempt succeeded.
 */
package kit.core.component.config;

public interface InitCallback {

    void onInitResult(boolean success);
}
