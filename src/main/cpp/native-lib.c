/* native-lib: the configurable strings of CodeFragment, one JNI function per native method. */
#include <jni.h>

#define STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_com_zero_zappcode_CodeFragment_##name(JNIEnv *env, jobject fragment) { \
        return (*env)->NewStringUTF(env, value); \
    }

/* The chat link: whatsappPrefix + phonePrefix + digits + whatsappPrefix2 + URL-encoded message. */
STRING(wsend, "https://api.whatsapp.com/")
STRING(phe, "send?phone=")
STRING(wsend2, "&text=")
/* Removed from the E.164 number to leave its digits. */
STRING(op, "[^0-9]")
STRING(nd, "")
/* Preferences file and the key of the saved number. */
STRING(cl, "zappcode")
STRING(myNumber, "my_number")
/* Shared vCard intake: its MIME type, the phone line prefix (9 characters) and the line break. */
STRING(car, "text/x-vcard")
STRING(tl, "TEL;CELL:")
STRING(bn, "\\r?\\n")
STRING(uf, "UTF-8")
/* Save box label: save string + sp + app name. */
STRING(sp, " in ")
/* Placeholder banner ad unit; the ad stand-in loads nothing. */
STRING(adViewBannerGlobalCode, "banner-placeholder")
/* Download and share: image type, file extension, file name, chooser title and toast prefix. */
STRING(imng, "image/png")
STRING(pn, ".png")
STRING(zappcode, "ZappCode")
STRING(zappcodebar, "Share ZappCode")
STRING(tx, "Saved to pictures: ")
/* Called by the constructor, result unused. */
STRING(asn, "")
STRING(ttext, "")
STRING(pln, "")
STRING(sto, "")
STRING(ea, "")
STRING(ons, "")
STRING(serta, "")
