/*
 * InstantCore: the layout table behind UIConfigJNI. initConfig records the screen and answers -1
 * when the layout cannot fit it; getUIconfig gives left, right, top, bottom for each UiElement.
 */
#include <jni.h>

static int screenWidth, screenHeight, narrowMode;

JNIEXPORT jint JNICALL Java_com_renlanor_instant_ui_UIConfigJNI_initConfig(JNIEnv *env, jobject self,
		jint modeID, jint cropWidth, jint cropHeight)
{
	screenWidth = cropWidth;
	screenHeight = cropHeight;
	narrowMode = modeID;
	/* The column the layout is drawn in: the width on a narrow screen, 0.6 of the height on a wide one. */
	int unit = narrowMode ? screenWidth : screenHeight * 6 / 10;
	return (unit < 240 || screenHeight < 320) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_renlanor_instant_ui_UIConfigJNI_getUIconfig(JNIEnv *env, jobject self,
		jint configVal, jintArray output)
{
	int unit = narrowMode ? screenWidth : screenHeight * 6 / 10;
	if (unit > screenWidth)
		unit = screenWidth;
	int x0 = (screenWidth - unit) / 2;
	int printWidth = unit * 9 / 10;
	jint r[4];
	switch (configVal) {
	case 0: /* edit movable: the print, 1000 x 1200 */
		r[0] = x0 + unit / 20;
		r[1] = r[0] + printWidth;
		r[2] = screenHeight * 8 / 100;
		r[3] = r[2] + printWidth * 12 / 10;
		break;
	case 1: /* edit movable inside: the drawn print, 5:6 like its 500 x 600 canvas, within the movable */
		r[0] = printWidth / 50;
		r[1] = r[0] + printWidth * 24 / 25;
		r[2] = printWidth * 12 / 10 / 50;
		r[3] = r[2] + printWidth * 12 / 10 * 24 / 25;
		break;
	case 2: /* camera preview: a 3:4 portrait preview below the top strip */
		r[0] = x0;
		r[1] = x0 + unit;
		r[2] = screenHeight / 10;
		r[3] = r[2] + unit * 4 / 3;
		break;
	case 3: /* camera viewport: the cover above the square viewfinder */
		r[0] = x0;
		r[1] = x0 + unit;
		r[2] = screenHeight / 10;
		r[3] = r[2] + unit / 6;
		break;
	default:
		return -1;
	}
	(*env)->SetIntArrayRegion(env, output, 0, 4, r);
	return 0;
}
