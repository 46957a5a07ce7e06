/*
 * Carries the update and OTP check results from retrieve; a skipped check leaves its NONE default.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.mobileidlib.regapp.RegAppOtpData;
import com.brivelia.mobileidlib.upgrade.UpdateInfo;

public class RetrievedExtra {
    public UpdateInfo updateInfo = UpdateInfo.NONE;
    public RegAppOtpData otpData = RegAppOtpData.NONE;
}
