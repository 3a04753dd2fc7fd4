// Stand-in for the native runtime com.misarel.andJni.JniLib1632994834, which runs the packed bodies of
// com.galnolio and com.misarel (the last argument picks the body). It runs none of them: every call
// does nothing and answers a neutral value (null, false).
package com.misarel.andJni;

public final class JniLib1632994834 {
    private JniLib1632994834() {
    }

    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static boolean cZ(Object... args) {
        return false;
    }
}
