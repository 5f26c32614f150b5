/*
 * The contract through which the address list adapter reports per-row delete, edit and default
 * taps to its host screen.
 */
package com.valmevex.baofengtrade.baofengtrade;

/**
 * Row actions of the address list (AddressAdapter); position is the row index.
 */
public interface EditAddressListener {
    void onAddressDeleted(int position);

    void onAddressEdited(int position);

    /**
     * The row's "设为默认" box was tapped.
     */
    void onAddressSelected(int position);
}
