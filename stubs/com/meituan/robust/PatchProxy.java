// Stand-in for Meituan Robust (hot-patch SDK): an instrumented method asks here first. With no
// patch loaded (redirect null) the call is not taken and the original code runs.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         String methodDesc, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupport(methodDesc, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodDesc, args);
        }
        return result;
    }
}
