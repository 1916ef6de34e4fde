/*
 * A singleton reload set under key "define" that registers manager objects. registerAsSingle adds
 * a ready IReloader. registerAsBatch scans the object's class hierarchy for no-argument @Reload
 * methods and registers each under "name#key". It then registers one combined entry under the
 * plain name that runs them all.
 */
package com.fenmelor.socketserver.reload;

import com.fenmelor.common.log.LoggerUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class FenmeLorDefineReloaders extends CommonReloaders {
    public static final FenmeLorDefineReloaders instance = new FenmeLorDefineReloaders();

    private FenmeLorDefineReloaders() {
        super("define", "fenmelorDefineReloaders");
    }

    /**
     * Passes straight to register; note that the description comes last here.
     */
    public void registerAsSingle(String reloadName, IReloader defineManager, String reloadDescription) {
        register(reloadName, reloadDescription, defineManager);
    }

    private final String CLASS_AND_METHOD_KEY = "%s#%s";

    /**
     * When no usable method is found, only a warning is logged, and neither per-method nor
     * combined entries exist.
     */
    public void registerAsBatch(String reloadName, Object defineManager, String reloadDescription) {
        ArrayList<Method> methodList = new ArrayList<>();
        searchMethodAndRegister(defineManager.getClass(), reloadName, defineManager, reloadDescription, methodList);
        if (methodList.isEmpty()) {
            LoggerUtil.warnf("fenmelorDefineReloader - None of reload method in class(%s)! ", defineManager.getClass().getSimpleName());
            return;
        }
        IReloader reloader = new BatchReloader(defineManager, methodList);
        register(reloadName, reloadDescription, reloader);
    }

    /**
     * Recurses into the superclass before reading this class's methods, so superclass methods come
     * first in methodList and run first in the batch. Recursion stops at Object or a null
     * superclass. Annotated methods that take parameters are skipped with a warning.
     */
    private void searchMethodAndRegister(Class<?> clazz, String reloadName, Object defineManager, String description, ArrayList<Method> methodList) {
        if (clazz != null && clazz != Object.class) {
            searchMethodAndRegister(clazz.getSuperclass(), reloadName, defineManager, description, methodList);
            for (Method method : clazz.getDeclaredMethods()) {
                Reload reloadAnnotation = method.getAnnotation(Reload.class);
                if (reloadAnnotation == null) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    LoggerUtil.warnf("fenmelorDefineReloader - There are some parameters at class(%s)'s method(%s). ", defineManager.getClass().getSimpleName(), method.getName());
                    continue;
                }
                // Allows private annotated methods to be invoked through reflection.
                method.setAccessible(true);
                methodList.add(method);

                // For example, reloadName "item" with key "Price" registers "item#price". A key
                // repeated within the hierarchy makes register throw.
                String _reloadName = String.format(CLASS_AND_METHOD_KEY, reloadName, reloadAnnotation.key().toLowerCase());
                IReloader reloader = new SingleReloader(defineManager, method);
                register(_reloadName, reloadAnnotation.description(), reloader);
            }
        }
    }

    /**
     * Calls one method on the manager object. Exceptions arrive wrapped by Method.invoke and are
     * logged by the wrapper's catch.
     */
    private static final class SingleReloader implements IReloader {
        private final Object object;
        private final Method method;

        public SingleReloader(Object object, Method method) {
            this.object = object;
            this.method = method;
        }

        public void reload() throws Exception {
            method.invoke(object);
        }
    }

    /**
     * Runs the methods in list order; the first one that throws stops the rest.
     */
    private static final class BatchReloader implements IReloader {
        private final Object object;
        private final ArrayList<Method> methodList;

        public BatchReloader(Object object, ArrayList<Method> methodList) {
            this.object = object;
            this.methodList = methodList;
        }

        public void reload() throws Exception {
            for (Method method : methodList) {
                method.invoke(object);
            }
        }
    }

}
