/*
 * Base fragment that inflates a subclass's view binding, calls init() once it exists, and releases
 * it in onDestroyView; it also tracks at most one loading dialog, which showLoadingMsg replaces
 * and dismiss() closes.
 */
package com.example.shoppingproject.Tools

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.solvania.haoyunlai.Tools.dpToPx
import com.solvania.haoyunlai.databinding.LoadingDialogBinding

abstract class BaseFragment<VB : ViewBinding>(private val bindingInflater: (LayoutInflater) -> VB) : Fragment() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    val binding: VB
        get() = _binding!!
    var dBinding: LoadingDialogBinding? = null
    private var dialog: AlertDialog? = null

    //创建Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater(inflater)
        // Runs after _binding is set so init() can use binding.
        init()
        return binding.root
    }

    abstract fun init()

    fun showLoadingMsg(msg: String = "加载中...") {
        dismiss()
        dBinding = LoadingDialogBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(dBinding?.root)
        builder.setCancelable(false)//是否允许取消
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // Sized after show() so the 100 dp width applies to the window once it is shown.
        dialog.window?.setLayout(dpToPx(100), WRAP_CONTENT)
        this.dialog = dialog
        dBinding?.tvMsg?.text = msg
    }

    fun dismiss() {
        dialog?.apply {
            if (isShowing) {
                dismiss()
            }
            // Inside apply this assignment targets the fragment's field, so a later dismiss() call
            // does nothing.
            dialog = null
        }
    }

    //销毁Fragment
    override fun onDestroyView() {
        super.onDestroyView()
        //需要释放
        _binding = null
    }
}
