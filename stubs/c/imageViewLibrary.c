/* Stand-in for the native imageViewLibrary: the names it hides are not rebuilt, so both return "". */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_selvilix_dictionary_romanian_MainActivity_getimageviewOne(JNIEnv *env, jobject self, jstring model) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_selvilix_dictionary_romanian_MainActivity_getimageviewTwo(JNIEnv *env, jobject self, jstring model) {
    return (*env)->NewStringUTF(env, "");
}
