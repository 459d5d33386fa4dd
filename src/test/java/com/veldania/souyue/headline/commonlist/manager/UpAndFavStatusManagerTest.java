/*
 * Checks that UpAndFavStatusManager's singleton stores fav and up states per srp key and news id,
 * overwrites an earlier value on a second set, and changes only the named state on a stored row.
 */
package com.veldania.souyue.headline.commonlist.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpAndFavStatusManagerTest {

    @Test
    public void favAndUpAreStoredUnderTheirNewsAndChangedOnTheStoredRow() {
        UpAndFavStatusManager manager = UpAndFavStatusManager.getInstance();
        manager.setFav("srp_home", 5, 1);
        assertEquals(Integer.valueOf(1), manager.getFav("srp_home", 5));
        manager.setFav("srp_home", 5, 0);
        assertEquals(Integer.valueOf(0), manager.getFav("srp_home", 5));
        manager.setUp("srp_home", 5, 1);
        assertEquals(Integer.valueOf(1), manager.getUp("srp_home", 5));
        // Setting up on the same row left the fav value written before at 0.
        assertEquals(Integer.valueOf(0), manager.getFav("srp_home", 5));
    }
}
