package com.raldara.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The ZXing capture screen used by Management_Activity's ticket check.
 */
public class ScanActivity extends CaptureActivity {
}
