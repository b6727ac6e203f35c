/*
 * Drives the runtime permission request for MustCheckPermissionActivity, with one flow for the
 * storage group and one for the phone-state group. Each request method first checks whether the
 * permissions are already held, then whether a rationale should be shown, and asks the system only
 * in the remaining case. handleRequestResult later routes the system result by its request code.
 * The two listener classes let a rationale handler continue or cancel the flow while they hold the
 * activity only weakly.
 */
package com.syvetor.business.permission;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    /**
     * Request codes 0 and 1 tell the two flows apart in handleRequestResult, so they must stay
     * distinct.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int PHONE_STATE_REQUEST_CODE = 1;

    private static final String[] STORAGE_PERMISSIONS = {};
    private static final String[] PHONE_STATE_PERMISSIONS = {};

    private PermissionHelper() {
    }

    /**
     * 请求存储权限
     */
    static void requestStoragePermission(MustCheckPermissionActivity target) {
        // When the group is already granted, control goes straight to the granted callback and no
        // system dialog appears.
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            // The listener lets the activity resume the request later; MustCheckPermissionActivity
            // proceeds at once.
            target.onStorageShowRationale(new StoragePermissionListener(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void requestPhoneStatePermission(MustCheckPermissionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
            target.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionListener(target));
        } else {
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }
    }

    /**
     * 处理权限请求结果
     */
    static void handleRequestResult(MustCheckPermissionActivity target, int requestCode, int[] grantResults) {
        // Any code other than the two known ones is ignored, and the activity stays open.
        switch (requestCode) {
            case STORAGE_REQUEST_CODE: {
                // verifyPermissions requires every entry to be granted. An empty array, as after
                // an interrupted request, counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    // After a denial, a false rationale flag means further requests will not show
                    // a dialog, so the never-ask callback runs; otherwise the result counts as a
                    // plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            }
            case PHONE_STATE_REQUEST_CODE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            }
        }
    }

    private static final class StoragePermissionListener implements PermissionRequest {

        /**
         * A weak reference, so a pending listener does not keep a destroyed activity alive. Once
         * the reference is cleared, proceed and cancel do nothing.
         */
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StoragePermissionListener(MustCheckPermissionActivity target) {
            this.activityRef = new WeakReference<MustCheckPermissionActivity>(target);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) return;
            // Reuses the storage request code so the result comes back to the storage branch of
            // handleRequestResult.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) return;
            // Cancelling counts as a plain denial, which saves the denial time.
            target.onStorageDenied();
        }
    }

    private static final class PhoneStatePermissionListener implements PermissionRequest {

        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private PhoneStatePermissionListener(MustCheckPermissionActivity target) {
            this.activityRef = new WeakReference<MustCheckPermissionActivity>(target);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) return;
            // Reuses the phone-state request code so the result reaches the phone-state branch of
            // handleRequestResult.
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = activityRef.get();
            if (target == null) return;
            // Cancelling counts as a phone-state denial and saves the denial time.
            target.onStorageNotPhoneStateDenied();
        }
    }
}
