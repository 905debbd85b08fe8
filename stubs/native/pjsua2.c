/*
 * Stand-in for libpjsua2, the native pjsip library that PjsipManager loads. The stand-in SIP
 * engine is written in Java (stubs/java/org/pjsip/pjsua2), so this library holds nothing: it only
 * lets System.loadLibrary("pjsua2") succeed.
 */
int pjsua2_stand_in;
