/*
 * Collects feedback text and a contact entry. The commit button accepts them only when both are
 * non-empty after trimming, then shows a success toast and closes the screen.
 */
package com.torteren.memory.cleanmaster.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import app.notification.tools.ToastUtil
import app.ui.callback.ToolbarActivity
import com.torteren.memory.cleanmaster.R

class FeedBackActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContentView(R.layout.activity_feedback)
        setupToolbar(findViewById(R.id.toolbar))
        findViewById<Button>(R.id.btn_commit_ok).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            val contact = findViewById<EditText>(R.id.et_contact).text.toString().trim()
            // Whitespace-only input counts as empty because of the trim, so it gets the empty-data
            // toast and the screen stays open.
            if (content.isEmpty() || contact.isEmpty()) {
                ToastUtil.show(this, getString(R.string.data_is_empty), Toast.LENGTH_SHORT, false)
            } else {
                ToastUtil.showSuccess(this, getString(R.string.feed_back_success), Toast.LENGTH_SHORT, false)
                finish()
            }
        }
    }
}
