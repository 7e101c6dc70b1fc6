package com.lanvalio.comm.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * DialogFragment that can also be shown after the host has saved its state.
 */
open class CustomDialogFragment : DialogFragment() {

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // A second call while the dialog is added is ignored. Unlike show(), this doesn't throw
        // after the state is saved, but the dialog may be lost if the state is later restored.
        if (isAdded) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
