package com.torteren.memory.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.clean.model.JunkItem;

import com.orm.SugarRecord;
import com.torteren.memory.cleanmaster.activity.SplashActivity;
import com.torteren.memory.cleanmaster.service.AppInstalledRemovedReceiver;
import com.torteren.memory.cleanmaster.service.NotificationBatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsAndFirstRunShowsTheAgreement() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getInstance());

        // database ready
        new JunkItem("com.chat", "Chat", "hi", 5L).save();
        assertEquals("Chat", SugarRecord.find(JunkItem.class, "package_name = ?", "com.chat").get(0).path);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationBatteryService.class.getName(), service.getComponent().getClassName());

        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof AppInstalledRemovedReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED);
        }
        assertTrue(registered);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.textViewMessage);
        assertTrue(message.getText().toString().contains("《用户协议》和《隐私政策》"));
    }
}
