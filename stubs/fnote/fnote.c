/*
 * Stand-in for the native library "Fnote" (libFnote.so), the SDK of the site broadcast device
 * (IP speakers behind a broadcast server at 203.0.113.10:6800) that Fnote/FnoteInterface.java
 * loads with System.loadLibrary("Fnote"). The device and its SDK can't be had, so this plain
 * JNI library answers the calls the app makes, with no networking at all:
 *
 *  - Login(ip, port, user, password): succeeds (0) for any non-empty user and password; the
 *    address is only kept, never contacted. After it, isLogin() answers 0 (logged in), before it
 *    -1. On success the device's media root is reported through onMediaDirCallback(byte[]),
 *    as getMediaRoot() expects; getMediaDir() reports it again.
 *  - RunClientMicTask(task): starts a task for the terminals in task.fTerminalList and returns
 *    its id (1001, 1002, ...); -1 when not logged in or no terminal is named. Type 27 (live talk, the
 *    phone captures) calls onClientTaskCallback(0) so the app starts its microphone; type 28
 *    (a file on the phone) needs fFileList[0].fPath to be a readable file; type 26 (a file of
 *    the device's FTP store) needs the file in the store.
 *  - StopClientMicTask(task) / EndPlayTask(task): stops the running task of that id (0), -1 when
 *    none runs; stopping a talk task calls onClientTaskCallback(1) so the app stops its mic.
 *  - writeMicData(data, len): the microphone bytes of the running talk task are counted and
 *    dropped (nothing plays them).
 *  - FtpGetFileList(relPath): the device's FTP store is a local folder, the Java system property
 *    "fnote.media.root" (default <java.io.tmpdir>/fnote-media): the list holds the files it was
 *    given in <root>/<relPath> (fName, fSize in bytes, fDuration 0), and -1 as fSize for folders.
 *
 * Built by the pom with gcc and the JDK's JNI headers into ${project.build.directory}/native/;
 * the test JVM and RunApp find it through -Djava.library.path.
 */
#include <jni.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define MAX_TASKS 64

typedef struct {
    int id;
    int type;
    int running;
    int terminals;
    long micBytes;
} Task;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int loggedIn = 0;
static char address[128];
static int port;
static Task tasks[MAX_TASKS];
static int nextTaskId = 1001;

/* ------------------------------------------------------------------ helpers */

/* System.getProperty(name), or def when unset; copied into out. */
static void sysProperty(JNIEnv *env, const char *name, const char *def, char *out, size_t size) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring val = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
    if (val != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, val, NULL);
        snprintf(out, size, "%s", s);
        (*env)->ReleaseStringUTFChars(env, val, s);
    } else {
        snprintf(out, size, "%s", def);
    }
}

/* The folder that stands for the device's FTP store. */
static void mediaRoot(JNIEnv *env, char *out, size_t size) {
    char tmp[512];
    char def[600];
    sysProperty(env, "java.io.tmpdir", "/tmp", tmp, sizeof tmp);
    snprintf(def, sizeof def, "%s/fnote-media", tmp);
    sysProperty(env, "fnote.media.root", def, out, size);
}

static void reportMediaDir(JNIEnv *env, jobject thiz) {
    char root[512];
    mediaRoot(env, root, sizeof root);
    jsize len = (jsize) strlen(root);
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) root);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID cb = (*env)->GetMethodID(env, cls, "onMediaDirCallback", "([B)V");
    (*env)->CallVoidMethod(env, thiz, cb, bytes);
}

static void clientTaskCallback(JNIEnv *env, jobject thiz, int state) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID cb = (*env)->GetMethodID(env, cls, "onClientTaskCallback", "(I)V");
    (*env)->CallVoidMethod(env, thiz, cb, (jint) state);
}

static jint intField(JNIEnv *env, jobject obj, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, cls, name, "I"));
}

static jbyte byteField(JNIEnv *env, jobject obj, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->GetByteField(env, obj, (*env)->GetFieldID(env, cls, name, "B"));
}

static jobject objectField(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, sig));
}

static jint listSize(JNIEnv *env, jobject list) {
    if (list == NULL) {
        return 0;
    }
    jclass cls = (*env)->GetObjectClass(env, list);
    return (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, cls, "size", "()I"));
}

static jobject listGet(JNIEnv *env, jobject list, jint i) {
    jclass cls = (*env)->GetObjectClass(env, list);
    return (*env)->CallObjectMethod(env, list, (*env)->GetMethodID(env, cls, "get", "(I)Ljava/lang/Object;"), i);
}

/* The path of the first file of the task's file list, or empty. */
static void firstFilePath(JNIEnv *env, jobject task, char *out, size_t size) {
    out[0] = 0;
    jobject files = objectField(env, task, "fFileList", "Ljava/util/ArrayList;");
    if (listSize(env, files) == 0) {
        return;
    }
    jobject file = listGet(env, files, 0);
    jstring path = (jstring) objectField(env, file, "fPath", "Ljava/lang/String;");
    if (path != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, path, NULL);
        snprintf(out, size, "%s", s);
        (*env)->ReleaseStringUTFChars(env, path, s);
    }
}

static int isReadableFile(const char *path) {
    struct stat st;
    FILE *f;
    if (path[0] == 0 || stat(path, &st) != 0 || !S_ISREG(st.st_mode)) {
        return 0;
    }
    f = fopen(path, "rb");
    if (f == NULL) {
        return 0;
    }
    fclose(f);
    return 1;
}

/* An FTP-store path (the app joins it as root\AudioMedia\name) as a local path. */
static void localPath(const char *in, char *out, size_t size) {
    size_t i;
    snprintf(out, size, "%s", in);
    for (i = 0; out[i]; i++) {
        if (out[i] == '\\') {
            out[i] = '/';
        }
    }
}

static Task *findRunning(int id) {
    int i;
    for (i = 0; i < MAX_TASKS; i++) {
        if (tasks[i].running && tasks[i].id == id) {
            return &tasks[i];
        }
    }
    return NULL;
}

/* ------------------------------------------------------------------ login */

JNIEXPORT jint JNICALL Java_Fnote_FnoteInterface_Login(JNIEnv *env, jobject thiz, jstring ip, jint aPort,
                                                       jstring user, jstring password) {
    int ok = ip != NULL && user != NULL && password != NULL
             && (*env)->GetStringUTFLength(env, user) > 0 && (*env)->GetStringUTFLength(env, password) > 0;
    if (!ok) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    const char *s = (*env)->GetStringUTFChars(env, ip, NULL);
    snprintf(address, sizeof address, "%s", s);
    (*env)->ReleaseStringUTFChars(env, ip, s);
    port = aPort;
    loggedIn = 1;
    pthread_mutex_unlock(&lock);
    reportMediaDir(env, thiz);
    return 0;
}

JNIEXPORT jint JNICALL Java_Fnote_FnoteInterface_isLogin(JNIEnv *env, jobject thiz) {
    int v;
    pthread_mutex_lock(&lock);
    v = loggedIn ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return v;
}

JNIEXPORT jint JNICALL Java_Fnote_FnoteInterface_getMediaDir(JNIEnv *env, jobject thiz) {
    if (!loggedIn) {
        return -1;
    }
    reportMediaDir(env, thiz);
    return 0;
}

/* ------------------------------------------------------------------ tasks */

JNIEXPORT jint JNICALL Java_Fnote_FnoteInterface_RunClientMicTask(JNIEnv *env, jobject thiz, jobject task) {
    char path[1024];
    char local[1024];
    int i, id, type, terminals;
    if (task == NULL || !loggedIn) {
        return -1;
    }
    type = intField(env, task, "fType");
    terminals = listSize(env, objectField(env, task, "fTerminalList", "Ljava/util/ArrayList;"));
    if (terminals == 0) {
        return -1;
    }
    if (type == 28 || type == 26) {
        firstFilePath(env, task, path, sizeof path);
        localPath(path, local, sizeof local);
        if (!isReadableFile(local)) {
            return -1;
        }
    } else if (type != 27) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    for (i = 0; i < MAX_TASKS && tasks[i].running; i++) {
    }
    if (i == MAX_TASKS) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    id = nextTaskId++;
    tasks[i].id = id;
    tasks[i].type = type;
    tasks[i].running = 1;
    tasks[i].terminals = terminals;
    tasks[i].micBytes = 0;
    pthread_mutex_unlock(&lock);
    /* live talk captured on the phone (fAudioSourceType 1): the app starts its microphone */
    if (type == 27 && byteField(env, task, "fAudioSourceType") == 1) {
        clientTaskCallback(env, thiz, 0);
    }
    return id;
}

static jint stopTask(JNIEnv *env, jobject thiz, jobject task) {
    Task *t;
    int type;
    if (task == NULL) {
        return -1;
    }
    pthread_mutex_lock(&lock);
    t = findRunning(intField(env, task, "fID"));
    if (t == NULL) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    t->running = 0;
    type = t->type;
    pthread_mutex_unlock(&lock);
    if (type == 27) {
        clientTaskCallback(env, thiz, 1);
    }
    return 0;
}

JNIEXPORT jint JNICALL Java_Fnote_FnoteInterface_StopClientMicTask(JNIEnv *env, jobject thiz, jobject task) {
    return stopTask(env, thiz, task);
}

JNIEXPORT jint JNICALL Java_Fnote_FnoteInterface_EndPlayTask(JNIEnv *env, jobject thiz, jobject task) {
    return stopTask(env, thiz, task);
}

JNIEXPORT void JNICALL Java_Fnote_FnoteInterface_writeMicData(JNIEnv *env, jobject thiz, jbyteArray data, jint len) {
    int i;
    if (data == NULL || len <= 0) {
        return;
    }
    pthread_mutex_lock(&lock);
    for (i = 0; i < MAX_TASKS; i++) {
        if (tasks[i].running && tasks[i].type == 27) {
            tasks[i].micBytes += len;
        }
    }
    pthread_mutex_unlock(&lock);
}

/* ------------------------------------------------------------------ FTP store */

JNIEXPORT jobject JNICALL Java_Fnote_FnoteInterface_FtpGetFileList(JNIEnv *env, jobject thiz, jstring relPath) {
    char root[512];
    char dir[1024];
    char entryPath[1300];
    struct dirent *e;
    struct stat st;
    DIR *d;
    jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, listCls, (*env)->GetMethodID(env, listCls, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
    jclass fileCls = (*env)->FindClass(env, "Fnote/LSFtpFile");
    jmethodID init = (*env)->GetMethodID(env, fileCls, "<init>", "()V");
    jfieldID fName = (*env)->GetFieldID(env, fileCls, "fName", "Ljava/lang/String;");
    jfieldID fSize = (*env)->GetFieldID(env, fileCls, "fSize", "I");
    jfieldID fDuration = (*env)->GetFieldID(env, fileCls, "fDuration", "I");
    const char *rel;

    mediaRoot(env, root, sizeof root);
    rel = relPath != NULL ? (*env)->GetStringUTFChars(env, relPath, NULL) : "";
    snprintf(dir, sizeof dir, "%s/%s", root, rel);
    if (relPath != NULL) {
        (*env)->ReleaseStringUTFChars(env, relPath, rel);
    }
    if (!loggedIn || (d = opendir(dir)) == NULL) {
        return list;
    }
    while ((e = readdir(d)) != NULL) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) {
            continue;
        }
        snprintf(entryPath, sizeof entryPath, "%s/%s", dir, e->d_name);
        if (stat(entryPath, &st) != 0) {
            continue;
        }
        jobject f = (*env)->NewObject(env, fileCls, init);
        jstring name = (*env)->NewStringUTF(env, e->d_name);
        (*env)->SetObjectField(env, f, fName, name);
        (*env)->SetIntField(env, f, fSize, S_ISDIR(st.st_mode) ? -1 : (jint) st.st_size);
        (*env)->SetIntField(env, f, fDuration, 0);
        (*env)->CallBooleanMethod(env, list, add, f);
        (*env)->DeleteLocalRef(env, name);
        (*env)->DeleteLocalRef(env, f);
    }
    closedir(d);
    return list;
}
