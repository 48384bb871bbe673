/*
 * Checks that, with main-menu ads switched on in DSL, the main menu adds an AdView as the last
 * child of its RelativeLayout, anchored to the bottom-right corner.
 */
package com.bratevex.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.VELLALOR.DSL;
import com.bratevex.physics.activities.menus.MenuPrincipalActivity;
import com.google.android.gms.ads.AdView;
import com.wellarex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

	@Rule
	public final Anfitrion anfitrion = new Anfitrion();

	@Test
	public void elBannerVaEnLaPosicionDelDSL() {
		// The flag is set before the activity starts because Anfitrion.before resets it to false
		// for every test.
		DSL.menuPrincipalMostrarAnuncios = true;
		MenuPrincipalActivity menu = anfitrion.arrancar(MenuPrincipalActivity.class);

		RelativeLayout layout = menu.findViewById(R.id.relativeLayoutMenu);
		// The banner is expected to be the last child added to the layout.
		View anuncio = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(anuncio instanceof AdView);
		int[] reglas = ((RelativeLayout.LayoutParams) anuncio.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, reglas[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, reglas[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}
}
