/*
 * Shows a contact screen whose single button copies the trimmed text of the WhatsApp text view to
 * the clipboard and shows a success toast.
 */
package com.torteren.memory.cleanmaster.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.notification.tools.ToastUtil
import app.ui.callback.ToolbarActivity
import com.torteren.memory.cleanmaster.R

class ContactUsActivity : ToolbarActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView(R.layout.activity_contact_us)
        setupToolbar(findViewById(R.id.toolbar))
        val copy = findViewById<Button>(R.id.btn_contact_us_copy)
        copy.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id. A null view is ignored, and the copy button is the only
     * id with a branch.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.btn_contact_us_copy -> {
                val textView = findViewById<TextView>(R.id.tv_contact_us_whatasapp)
                val whatsApp = textView.text.toString().trim()
                ToastUtil.showSuccess(this, getString(R.string.copy_success), Toast.LENGTH_SHORT, false)
                // Any failure getting the clipboard service or setting the clip is caught and
                // dropped, after the toast above has already been shown.
                try {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(null, whatsApp)
                    clipboard.setPrimaryClip(clip)
                } catch (e: Exception) {
                }
            }
        }
    }
}
