package com.telrofen.welcome_sdk.modules

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A configured step of an onboarding flow. [module] tells which kind of step it is. Modules travel
 * to their screens as Parcelable intent extras (written as their serialized form).
 */
abstract class BaseModule(val module: Modules) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    /**
     * Checks the module's settings and its place among the flow's [modules]; a bad combination
     * throws IllegalArgumentException.
     */
    open fun verifyConfiguration(modules: List<BaseModule>) {
    }

    /** Steps that add or process data can't come after the flow's approval. */
    fun verifyAddAndProcessDataNotAfterApprove(modules: List<BaseModule>) {
        verifyNotAfter(modules, Modules.APPROVE)
    }

    /** The module must not come after any of [others] in a flow. */
    fun verifyNotAfter(modules: List<BaseModule>, vararg others: Modules) {
        val index = modules.indexOf(this)
        if (index < 0) return
        for (other in others) {
            val otherIndex = modules.indexOfFirst { it.module == other }
            if (otherIndex in 0 until index) {
                throw IllegalArgumentException("${module.name} can't come after ${other.name}")
            }
        }
    }

    override fun toString(): String = javaClass.simpleName + "(" + module.name + ")"

    companion object {
        /** Found by every subclass (Parcel looks CREATOR up through the superclasses). */
        @JvmField
        val CREATOR: Parcelable.Creator<BaseModule> = object : Parcelable.Creator<BaseModule> {
            override fun createFromParcel(source: Parcel): BaseModule = source.readSerializable() as BaseModule

            override fun newArray(size: Int): Array<BaseModule?> = arrayOfNulls(size)
        }
    }
}
