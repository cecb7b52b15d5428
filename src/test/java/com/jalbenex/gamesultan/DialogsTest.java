/*
 * Opens UserAgreementActivity only as a host window, then shows ErrorInfoDialog and
 * HistoryEPinDiaDialog directly and checks the text each puts in its layout and that its buttons
 * close it.
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalbenex.gamesultan.dialog.ErrorInfoDialog;
import com.jalbenex.gamesultan.dialog.HistoryEPinDiaDialog;
import com.jalbenex.gamesultan.json.J_EPinHis;

import org.junit.Test;

/** The two dialogs no screen opens yet still open with their layouts and close from their buttons. */
public class DialogsTest extends AppTest {

	@Test
	public void errorInfoAndHistoryEPinDialogsShowTheirTextAndClose() throws Exception {
		Activity a = screens.open(new Intent(Screens.app(), UserAgreementActivity_.class));
		ErrorInfoDialog error = new ErrorInfoDialog(a, "Bir hata oluştu");
		error.show();
		// setTitle called after show still reaches diatit_tv.
		error.setTitle("Hata");
		assertEquals("Hata", ((TextView) error.findViewById(R.id.diatit_tv)).getText().toString());
		assertEquals("Bir hata oluştu", ((TextView) error.findViewById(R.id.diacon_tv)).getText().toString());
		error.findViewById(R.id.confirm_tv).performClick();
		assertFalse(error.isShowing());

		// EPinItem is an inner class, so it is made through an enclosing J_EPinHis instance.
		J_EPinHis.EPinItem item = new J_EPinHis().new EPinItem();
		item.epin_name = "Arya Lig 1000 Altın";
		item.epin_code = "ABCD-1234";
		HistoryEPinDiaDialog epin = new HistoryEPinDiaDialog(a, item);
		epin.show();
		// The body joins the e-pin name and code with a newline.
		assertEquals("Arya Lig 1000 Altın\nABCD-1234", ((TextView) epin.findViewById(R.id.diacon_tv)).getText().toString());
		epin.findViewById(R.id.copy_tv).performClick();
		// Copying reports this fixed toast text.
		assertEquals("copy success", toast());
		epin.findViewById(R.id.back_tv).performClick();
		assertFalse(epin.isShowing());
	}
}
