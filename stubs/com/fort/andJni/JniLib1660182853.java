// Stand-in for the native runtime com.fort.andJni.JniLib1660182853, which runs the packed bodies of
// com.ralmetra (the last argument picks the body). It runs none of them: every call does nothing and
// answers a neutral value (null, false, 0).
package com.fort.andJni;

public final class JniLib1660182853 {
    private JniLib1660182853() {
    }

    public static void cV(Object... args) {
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static boolean cZ(Object... args) {
        return false;
    }

    public static int cI(Object... args) {
        return 0;
    }
}
