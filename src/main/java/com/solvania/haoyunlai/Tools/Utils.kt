/*
 * Shows a short toast from a fragment's context, and converts dp to whole pixels by the system
 * display density.
 */
package com.solvania.haoyunlai.Tools

import android.content.res.Resources
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.toast(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()
