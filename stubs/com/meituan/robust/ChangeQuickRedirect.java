// Stand-in for Meituan Robust (hot-patch SDK): a loaded patch's redirect for one class. The
// instrumented code passes the method descriptor as a String.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodDesc, Object[] args);

    Object accessDispatch(String methodDesc, Object[] args);
}
