package com.raldara.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫一扫: the ZXing capture screen that IntentIntegrator.setCaptureActivity names; the result goes
 * back to the caller's onActivityResult.
 */
public class SaoYiSaoActivity extends CaptureActivity {
}
