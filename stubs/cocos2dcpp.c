/* Stand-in for the game's C++ library libcocos2dcpp.so: each of PayService's natives prints what the
   game received as one line on stderr and keeps it in the system property cocos2dcpp.last. */
#include <jni.h>
#include <stdio.h>

static void received(JNIEnv *env, const char *name, const char *value) {
    char line[256];
    snprintf(line, sizeof line, value ? "%s %s" : "%s", name, value);
    fprintf(stderr, "%s\n", line);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, system, setProperty,
            (*env)->NewStringUTF(env, "cocos2dcpp.last"), (*env)->NewStringUTF(env, line));
}

static void receivedNumber(JNIEnv *env, const char *name, jint c) {
    char number[16];
    snprintf(number, sizeof number, "%d", (int) c);
    received(env, name, number);
}

static void receivedString(JNIEnv *env, const char *name, jstring c) {
    const char *chars = (*env)->GetStringUTFChars(env, c, NULL);
    received(env, name, chars);
    (*env)->ReleaseStringUTFChars(env, c, chars);
}

JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_GetPay(JNIEnv *env, jclass cls, jint c) {
    receivedNumber(env, "GetPay", c);
}

JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_CanclePay(JNIEnv *env, jclass cls, jint c) {
    receivedNumber(env, "CanclePay", c);
}

JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_SetGooglePlayername(JNIEnv *env, jclass cls, jstring c) {
    receivedString(env, "SetGooglePlayername", c);
}

JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_GetGooglePlayername(JNIEnv *env, jclass cls, jstring c) {
    receivedString(env, "GetGooglePlayername", c);
}

JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_pauseSound(JNIEnv *env, jclass cls) {
    received(env, "pauseSound", NULL);
}

JNIEXPORT void JNICALL Java_com_elvario_taijiman_service_PayService_resumeSound(JNIEnv *env, jclass cls) {
    received(env, "resumeSound", NULL);
}
