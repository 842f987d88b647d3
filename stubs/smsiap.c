/*
 * Stand-in for the SDK's native library "smsiap" (mm.sms.purchasesdk.fingerprint.IdentifyApp):
 * the original library is not part of this project. Only the natives the Java code calls are
 * here. It decodes nothing: decryptPapaya hands its input back.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static int last_error = 0;

JNIEXPORT jboolean JNICALL
Java_mm_sms_purchasesdk_fingerprint_IdentifyApp_init(JNIEnv *env, jclass cls, jobject context,
                                                     jstring cpuabi, jint debug)
{
    last_error = context == NULL ? 1 : 0;
    return last_error == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_mm_sms_purchasesdk_fingerprint_IdentifyApp_getLastError(JNIEnv *env, jclass cls)
{
    return last_error;
}

JNIEXPORT jstring JNICALL
Java_mm_sms_purchasesdk_fingerprint_IdentifyApp_decryptPapaya(JNIEnv *env, jclass cls, jstring str)
{
    return str;
}

/* Joins the strings with '#' between them; a null one counts as empty. */
static jstring join(JNIEnv *env, jstring *parts, int count)
{
    size_t size = 1;
    const char *chars[16];
    for (int i = 0; i < count; i++) {
        chars[i] = parts[i] == NULL ? "" : (*env)->GetStringUTFChars(env, parts[i], NULL);
        size += strlen(chars[i]) + 1;
    }
    char *text = malloc(size);
    text[0] = '\0';
    for (int i = 0; i < count; i++) {
        if (i > 0) {
            strcat(text, "#");
        }
        strcat(text, chars[i]);
        if (parts[i] != NULL) {
            (*env)->ReleaseStringUTFChars(env, parts[i], chars[i]);
        }
    }
    jstring result = (*env)->NewStringUTF(env, text);
    free(text);
    return result;
}

JNIEXPORT jstring JNICALL
Java_mm_sms_purchasesdk_fingerprint_IdentifyApp_SMSOrderContent(JNIEnv *env, jclass cls,
        jstring applicationid, jstring cpid, jstring appid, jstring transid, jstring paycode,
        jstring phone, jstring waresid, jstring imei, jstring imsi, jstring corpid)
{
    jstring parts[] = {applicationid, cpid, appid, transid, paycode, phone, waresid, imei, imsi, corpid};
    return join(env, parts, 10);
}

/* The record of a sent order SMS, as the SDK keeps it. */
JNIEXPORT jstring JNICALL
Java_mm_sms_purchasesdk_fingerprint_IdentifyApp_saveSMS(JNIEnv *env, jclass cls, jstring addr,
        jstring content, jstring pid, jstring type, jstring smsc)
{
    jstring parts[] = {addr, content, pid, type, smsc};
    return join(env, parts, 5);
}
