/*
 * Stand-in for libSSO, the native side of tid.sktelecom.ssolib.JNIModule (the SSO SDK's native
 * library cannot be had). It knows no SSO app list and no keys: the caller check verifies
 * nothing (0), the package list is empty (null) with version "0", the build type is "release",
 * and no encryption key is made (null).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_tid_sktelecom_ssolib_JNIModule_AuthCheck(JNIEnv *env, jclass cls, jstring data) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_tid_sktelecom_ssolib_JNIModule_getBuildType(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "release");
}

JNIEXPORT jstring JNICALL Java_tid_sktelecom_ssolib_JNIModule_getPackageName(JNIEnv *env, jclass cls, jint index) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_tid_sktelecom_ssolib_JNIModule_getPackageList(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_tid_sktelecom_ssolib_JNIModule_getPackageListVersion(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "0");
}

JNIEXPORT jbyteArray JNICALL Java_tid_sktelecom_ssolib_JNIModule_getEncKey(JNIEnv *env, jclass cls, jstring keyStr) {
    return NULL;
}
