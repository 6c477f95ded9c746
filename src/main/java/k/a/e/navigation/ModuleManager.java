/*
 * Builds the bottom-navigation module list through the shared INSTANCE. initModules reads the
 * online template when the app-open flag is set and otherwise the provider's closed-mode raw
 * resource, falling back to the provider's default resource. Each entry becomes a config and then
 * a module, and valid modules are kept, the default selection is recorded and preloading fragments
 * are attached. setProvider must be called before initModules, or the local templates and provider
 * modules are unavailable.
 */
package k.a.e.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RawRes;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.evtaza.sdk.tool.model.QfqTemplate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kit.core.component.util.PrefsUtil;
import app.common.ui.util.JsonUtil;

import vip.qfq.component.navigation.IQfqModule;
import vip.qfq.component.navigation.QfqModuleConfig;

public class ModuleManager {
    public static final String TAG = "ModuleManager";
    public static final ModuleManager INSTANCE = new ModuleManager();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public List<IQfqModule> modules;
    public ModuleProvider provider;
    /**
     * This is set when any kept module is protruding, and initModules never clears it, so it stays
     * true across later calls.
     */
    public boolean hasProtruding;
    /**
     * initModules does not reset this, so if the default entry yields no kept module the previous
     * value (initially 0) remains.
     */
    public int selectedIndex = 0;
    public Method factoryMethod;
    public QfqTemplate template;

    public ModuleManager() {
        modules = new ArrayList<>();
        hasProtruding = false;
    }

    public List<IQfqModule> getModules() {
        return modules;
    }

    public QfqTemplate getTemplate(Context context) {
        // Once non-null, the template is cached: the SDK's template config is tried first, then
        // the JSON saved under QFQ_TEMPLATE, and neither is read again.
        if (template == null) {
            template = QfqSdkInnerApi.getApiManager().getQfqTemplateConfig();
        }

        if (template == null) {
            template = JsonUtil.fromJson(PrefsUtil.getString(context, "QFQ_TEMPLATE"), QfqTemplate.class);
        }

        return template;
    }

    public boolean hasProtruding() {
        return hasProtruding;
    }

    public void initModules(Context context) {
        this.modules = new ArrayList<>();

        QfqTemplate.BottomNavigationList bottomNavigationList = null;
        boolean isOpen = QfqSdkInnerApi.getApiManager().isAppOpen();
        if (isOpen) {
            bottomNavigationList = loadOnlineTemplate(context);
        } else {
            bottomNavigationList = loadLocalTemplate(context);
        }

        // Only a non-null online result is saved, and the whole template from getTemplate is
        // stored, not just the navigation list.
        if (bottomNavigationList == null) {
            bottomNavigationList = loadDefaultTemplate(context);
        } else if (isOpen) {
            // 保存一份到本地，下次启动的时候直接可以使用
            PrefsUtil.putString(context, "QFQ_TEMPLATE", JsonUtil.toJson(getTemplate(context)));
        }

        if (bottomNavigationList != null) {
            List<Map<String, Object>> list = bottomNavigationList.getList();
            if (list != null && !list.isEmpty()) {
                int defaultIndex = resolveDefaultIndex(bottomNavigationList);
                int defaultItemId = 0;
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> data = list.get(i);
                    String json = JsonUtil.toJson(data);
                    QfqModuleConfig config = JsonUtil.fromJson(json, QfqModuleConfig.class);
                    if (defaultIndex == i) {
                        // This records the identity hash of the default entry's config object, and
                        // the later loop finds the kept module holding that same object, so the
                        // index counts only kept modules: with entries A, B, C, default 2 and A
                        // and B dropped, selectedIndex becomes 0.
                        defaultItemId = System.identityHashCode(config);
                    }

                    if (config == null) {
                        continue;
                    }

                    IQfqModule module = createModule(config);
                    if (module == null) {
                        continue;
                    }

                    module.init(context, config);
                    // init runs first because isValid reaches createFragment, which reads the
                    // config that init stores.
                    if (module.isValid()) {
                        // 判断是否有凸起的设计
                        if (config.isProtruding()) {
                            this.hasProtruding = true;
                        }

                        modules.add(module);
                    }
                }

                for (int i = 0; i < modules.size(); i++) {
                    if (defaultItemId != 0 && System.identityHashCode(modules.get(i).getConfig()) == defaultItemId) {
                        selectedIndex = i;
                    }
                }

                for (int i = 0; i < modules.size(); i++) {
                    IQfqModule module = modules.get(i);
                    QfqModuleConfig config = module.getConfig();

                    // The selected module gets false and the others get true, which
                    // BaseFragmentModule maps to addFragment and replaceFragment respectively.
                    if (config.isSupportPreloading()) {
                        // 除当前选中项外，其余预加载项先隐藏
                        module.attachFragment(context, selectedIndex != i);
                    }
                }
            }
        } else {
            Log.e(TAG, "无法匹配合适的模块");
        }

        if (!modules.isEmpty()) {
            QfqInnerEventUtil.eventStatistics("AppInit", "module_success");
        }
    }

    // 计算默认选中的下标
    public final int resolveDefaultIndex(QfqTemplate.BottomNavigationList list) {
        List<Map<String, Object>> entries = list.getList();
        int defaultIndex = list.getDefaultIndex();
        int defaultIndexV2 = list.getDefaultIndexV2();

        // 目前的定义是（2 为主定义，1 为权重比较小的定义）
        // 2 有数值不用管 1
        // 2 无数值使用 1
        // 都无使用 0
        if (defaultIndex > 0 && defaultIndexV2 <= 0) {
            defaultIndexV2 = defaultIndex;
        }

        if (defaultIndexV2 < 0 || (entries != null && defaultIndexV2 >= entries.size())) {
            defaultIndexV2 = 0;
        }
        return defaultIndexV2;
    }

    public void setProvider(ModuleProvider provider) {
        this.provider = provider;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public final IQfqModule createModule(QfqModuleConfig config) {
        if (config == null) {
            // 1. 禁止空参数
            return null;
        }

        String name = config.getName();
        if (TextUtils.isEmpty(name)) {
            // 2. 类型不允许为空
            return null;
        }

        IQfqModule module = null;
        if (provider != null) {
            // 3. 优先尝试从 provider 拿
            module = provider.createModule(name);
        }

        if (module == null) {
            // 4. 再次尝试使用反射拿
            try {
                if (factoryMethod == null) {
                    // The class is named after the module interface with a Factory suffix, and the
                    // method is cached; it is invoked with a null receiver, and any failure,
                    // including a non-module result, is swallowed and falls through to the
                    // built-ins.
                    Class<?> clazz = Class.forName(IQfqModule.class.getCanonicalName() + "Factory");
                    factoryMethod = clazz.getDeclaredMethod("create", String.class);
                }

                module = (IQfqModule) factoryMethod.invoke(null, name);
            } catch (Exception ignored) {
            }
        }

        if (module == null) {
            // 5. 内置的模块
            switch (name) {
                case "QFQ_MINE":
                    module = new FeedModule();
                    break;
                case "QFQ_WEB":
                    module = new WebModule();
                    break;
                default:
                    break;
            }
        }

        return module;
    }

    public final QfqTemplate.BottomNavigationList loadOnlineTemplate(Context context) {
        QfqTemplate qfqTemplate = getTemplate(context);
        if (qfqTemplate != null && qfqTemplate.getBottomNavigationList() != null) {
            return qfqTemplate.getBottomNavigationList();
        }
        return null;
    }

    public final QfqTemplate.BottomNavigationList loadLocalTemplate(Context context) {
        if (provider != null) {
            return loadTemplateFromRaw(context, provider.getClosedTemplateRes());
        }
        return null;
    }

    public final QfqTemplate.BottomNavigationList loadDefaultTemplate(Context context) {
        if (provider != null) {
            return loadTemplateFromRaw(context, provider.getDefaultTemplateRes());
        }
        return null;
    }

    public final QfqTemplate.BottomNavigationList loadTemplateFromRaw(Context context, @RawRes int res) {
        // A resource id of 0 means the provider has no template for this case.
        if (res == 0) {
            return null;
        }

        try (InputStream input = context.getResources().openRawResource(res)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int i = input.read();
            while (i != -1) {
                output.write(i);
                i = input.read();
            }

            // Bytes are read one at a time and decoded with the platform default charset; any read
            // or parse error returns null, which initModules treats as no template.
            String result = output.toString();
            return JsonUtil.fromJson(result, QfqTemplate.BottomNavigationList.class);
        } catch (Exception ignored) {

        }

        return null;
    }

    /**
     * Supplies the raw resource ids for the closed-mode and default templates (0 for none) and
     * gets the first chance to create a module by name, returning null to defer to the reflective
     * factory and built-ins.
     */
    public interface ModuleProvider {
        @RawRes
        int getDefaultTemplateRes();

        @RawRes
        int getClosedTemplateRes();

        IQfqModule createModule(String name);
    }
}
