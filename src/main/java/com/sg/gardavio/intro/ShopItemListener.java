/*
 * Maps a shop buy button's index to a chest number and opens SupplyDialog with it: 0→6, 1→5, 2→4,
 * 3→1, 4→2, while any other index returns early. SupplyDialog.busy is set whenever
 * ShopConfig.chestOpened is false, even for an index that returns early.
 */
package com.sg.gardavio.intro;

import com.sg.gardavio.audio.ShopConfig;
import com.sg.gardavio.evaluation.SupplyDialog;
import com.sg.gardavio.game.scene.widget.ActionListener;

final class ShopItemListener implements ActionListener {
    final ShopPanel panel;
    final int index;

    ShopItemListener(ShopPanel panel, int idx) {
        this.panel = panel;
        this.index = idx;
    }

    @Override
    public final void onAction() {
        int chest = 1;
        if (!ShopConfig.chestOpened) {
            SupplyDialog.busy = true;
        }
        switch (this.index) {
            case 0: {
            	chest = 6;
                break;
            }
            case 1: {
            	chest = 5;
                break;
            }
            case 2: {
            	chest = 4;
                break;
            }
            case 3: {
            	chest = 1;
                break;
            }
            case 4: {
            	chest = 2;
                break;
            }
            default: {
                return;
            }
        }
        SupplyDialog.open(chest);
    }
}
