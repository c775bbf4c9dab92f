/*
 * Carries the options of a Venmo payment request and makes them Parcelable. Each property is
 * written into a Parcel in a fixed order, and VenmoRequestCreator reads them back in that same
 * order. Booleans become 1 or 0 ints, and the optional line item list is preceded by a presence
 * flag and a size.
 */
package com.braintreepayments.api.venmo

import android.os.Parcel
import android.os.Parcelable

class VenmoRequest(
    val paymentMethodUsage: VenmoPaymentMethodUsage,
    val lineItems: ArrayList<VenmoLineItem>? = null,
    var shouldVault: Boolean = false,
    var profileId: String? = null,
    val displayName: String? = null,
    val collectCustomerShippingAddress: Boolean = false,
    val collectCustomerBillingAddress: Boolean = false,
    val totalAmount: String? = null,
    val subTotalAmount: String? = null,
    val discountAmount: String? = null,
    val taxAmount: String? = null,
    val shippingAmount: String? = null,
    val isFinalAmount: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, so a property that is
     * added or moved has to change in both places at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethodUsage.name)
        // The flag separates null from empty: null writes [0], an empty list writes [1, 0], and
        // two items write [1, 2] followed by both items.
        if (lineItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lineItems.size)
            for (lineItem in lineItems) {
                // Items are written inline without a class name, so the reader must call
                // VenmoLineItem.CREATOR directly.
                lineItem.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (shouldVault) 1 else 0)
        parcel.writeString(profileId)
        parcel.writeString(displayName)
        parcel.writeInt(if (collectCustomerShippingAddress) 1 else 0)
        parcel.writeInt(if (collectCustomerBillingAddress) 1 else 0)
        parcel.writeString(totalAmount)
        parcel.writeString(subTotalAmount)
        parcel.writeString(discountAmount)
        parcel.writeString(taxAmount)
        parcel.writeString(shippingAmount)
        parcel.writeInt(if (isFinalAmount) 1 else 0)
    }

    class VenmoRequestCreator : Parcelable.Creator<VenmoRequest> {
        override fun createFromParcel(parcel: Parcel): VenmoRequest {
            // valueOf throws for a name that is not a constant of the enum, and !! throws if the
            // string read is null.
            val paymentMethodUsage = VenmoPaymentMethodUsage.valueOf(parcel.readString()!!)

            val lineItems: ArrayList<VenmoLineItem>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<VenmoLineItem>(size).apply {
                    repeat(size) {
                        add(VenmoLineItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val shouldVault = parcel.readInt() != 0
            // Kotlin evaluates these arguments left to right, so each read takes the next value in
            // the order writeToParcel wrote it.
            return VenmoRequest(
                paymentMethodUsage,
                lineItems,
                shouldVault,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VenmoRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VenmoRequest> = VenmoRequestCreator()
    }
}
