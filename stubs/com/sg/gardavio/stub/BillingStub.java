// Stands in for the carrier billing SDK that took payments on the phone. It always answers
// "not paid", so no purchase is ever granted through it.
package com.sg.gardavio.stub;

import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.ShopConfig;

public final class BillingStub implements GameApplication.PurchaseHandler {

	@Override
	public void requestPurchase(int index) {
		ShopConfig.disableMode();
	}
}
