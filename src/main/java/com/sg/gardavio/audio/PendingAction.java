/*
 * Handles one ShopConfig.modeState result per update: 1 grants the reward, 0 reports a failed
 * purchase and any other value does nothing. The state is then reset to -1, so each result is
 * handled only once.
 */
package com.sg.gardavio.audio;

final class PendingAction
    implements Updatable
{

    PendingAction()
    {
        super();
    }

    public final boolean update(float dt)
    {
        switch(ShopConfig.modeState)
        {
            case 1:
                ShopConfig.grantReward();
                break;

            case 0:
                ShopConfig.onPurchaseFailed();
                break;
        }
        ShopConfig.modeState = -1;
        return false;
    }
}
