/*
 * Drives the shop screens end to end against the shop API server: the top games grid, the
 * letter-headed search list, payment screens with buying, top-up offers and refusals, and unit
 * checks of J_GameResp.sortGames, AllGamesAdapter sections and SearchResultAdapter filtering. Each
 * flow starts from home() or loggedInHome(), clicks by visible text or view id, and picks up each
 * activity the app starts through screens.follow(). Results are read back from the views, toasts
 * and dialogs, and from the server's call counts, balances and mails. The helpers at the end chain
 * the steps: topGamePayment and searchPayment reach a payment screen, buy confirms "Ödeme Onayı"
 * and returns the next dialog, and tapItem and tapRow wait for a row before clicking it.
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalbenex.gamesultan.json.J_GameResp;
import com.jalbenex.gamesultan.json.J_TopGameResp;
import com.jalbenex.gamesultan.ui.AllGamesAdapter;
import com.jalbenex.gamesultan.ui.HotGameAdapter;
import com.jalbenex.gamesultan.ui.ScaleImageView;
import com.jalbenex.gamesultan.ui.SearchResultAdapter;
import com.jalbenex.gamesultan.utils.APIManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import shopapi.ShopApiServer;

public class ShopTest extends AppTest {

	/**
	 * Expects five tiles: HotGamesActivity.MAINGAME first, then four top games. Each cell's
	 * ScaleImageView must be as high as its width times 100 / 160, so a cell 320 px wide is 200 px
	 * high.
	 */
	@Test
	public void hotGamesShowAllGamesTileThenTopGameImagesAndOpenProductsOrAllGames() throws Exception {
		Screens.click(home(), "Oyunlar");
		Activity hot = screens.follow();
		final GridView grid = (GridView) hot.findViewById(R.id.card_item);
		// Waits on the tile count and also on the bitmap width of tiles 1 to 4, because the
		// pictures load after the rows do. Tile 0 is left out because it shows no game picture.
		screens.until(() -> grid.getChildCount() == 5 && IntStream.range(1, 5).allMatch(i -> width(image(grid, i).getDrawable()) == 160));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			names.add(((J_TopGameResp.TopGame) grid.getItemAtPosition(i)).GameName);
			assertTrue(image(grid, i).getWidth() > 0);
			assertEquals(image(grid, i).getWidth() * 100 / 160, image(grid, i).getHeight());
		}
		assertEquals(Arrays.asList(HotGamesActivity.MAINGAME, "Arya Lig", "Ejder Çağı", "Kale Savaşları", "Yıldız Filosu"), names);
		// One image request per top game picture. The tile makes none.
		assertEquals(4, server.calls("img"));
		assertEquals("https://cdn.example/1.png", APIManager.getAbsoluteImgUrl("https://cdn.example/1.png"));

		HotGameAdapter adapter = (HotGameAdapter) grid.getAdapter();
		// The view built for row 1 is handed back as convertView for position 0. The checks below
		// then catch a recycled view that keeps the picture or the background of the other kind of
		// cell.
		View recycled = adapter.getView(0, adapter.getView(1, null, grid), grid);
		assertEquals(null, image(recycled).getDrawable()); // the tile shows no game picture
		assertEquals(null, image(adapter.getView(1, recycled, grid)).getBackground()); // nor a game the tile's background

		screens.controller().recreate(); // rotated while the top games are still stored
		// Counted without waiting, so the rebuilt grid must be filled at once from the top games
		// already loaded.
		assertEquals(5, ((GridView) screens.top().findViewById(R.id.card_item)).getCount());
		// Position 2 is "Ejder Çağı", and the test expects it to start the payment screen with
		// GameId 4.
		tapItem(screens.top(), R.id.card_item, 2);
		Activity payment = screens.follow();
		assertEquals(4, payment.getIntent().getIntExtra("GameId", 0));
		screens.until(() -> Screens.texts(payment.getWindow().getDecorView()).contains("Ejder Çağı 1000 Kristal"));

		Screens.click(payment, "l_back");
		screens.until(() -> screens.top() != payment);
		screens.controller().recreate(); // rebuilt from the back stack while the products are stored
		assertEquals(5, ((GridView) screens.top().findViewById(R.id.card_item)).getCount());
		// After going back and rebuilding again, tile 0 must still open SearchActivity_ rather
		// than a payment screen.
		tapItem(screens.top(), R.id.card_item, 0);
		assertTrue(screens.follow() instanceof SearchActivity_);
	}

	/**
	 * Covers the search screen: the full list under letter headers, a typed filter that hides the
	 * sticky list and shows the matches, opening a match, a filter with no match that shows the
	 * empty view, and the back key, which clears the filter instead of closing the screen.
	 */
	@Test
	public void searchListsGamesUnderLetterHeadersFiltersAndBackRestoresTheList() throws Exception {
		Screens.click(home(), "rmenu_search");
		final SearchActivity search = (SearchActivity) screens.follow();
		final View sticky = search.findViewById(R.id.stickylist), results = search.findViewById(R.id.search_result_list),
				empty = search.findViewById(R.id.search_empty);
		// the rows the screen has room for; a letter's header comes with its first game
		screens.until(() -> Screens.texts(sticky).startsWith("Arya Lig | A | Atlas Online | Bulmaca Adası | B | Ejder Çağı | E"));

		type(search, R.id.search_et, "AR");
		// Case is ignored and the text may match anywhere in the name. "AR" therefore also picks
		// "Kale Savaşları" (its "lar"), while "Atlas Online" has no "ar" and drops out.
		screens.until(() -> Screens.texts(results).equals("Arya Lig | Kale Savaşları"));
		assertEquals(View.GONE, sticky.getVisibility());
		tapRow(results, "Kale Savaşları");
		type(search, R.id.search_et, "ARYA"); // before the products come
		// The screen started by the tap is still the one for "Kale Savaşları" (GameId 5), even
		// though the filter changed right after the tap.
		Activity kale = screens.follow();
		assertEquals(5, kale.getIntent().getIntExtra("GameId", 0));
		Screens.click(kale, "l_back");
		screens.until(() -> screens.top() == search);

		type(search, R.id.search_et, "xyz");
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, results.getVisibility());

		// With a filter typed, back only resets the search: the text is emptied, the sticky list
		// shows again and the empty view hides.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(search.isFinishing());
		assertEquals("", ((TextView) search.findViewById(R.id.search_et)).getText().toString());
		assertEquals(View.VISIBLE, sticky.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());

		// After the reset, rows of the sticky list open their game again; "Atlas Online" is
		// expected to carry GameId 2.
		tapRow(sticky, "Atlas Online");
		Activity payment = screens.follow();
		assertEquals(2, payment.getIntent().getIntExtra("GameId", 0));
		screens.until(() -> Screens.texts(payment.getWindow().getDecorView()).contains("Atlas 30 Gün Üyelik"));
		Screens.click(payment, "l_back");
		screens.until(() -> screens.top() == search);
		screens.controller().recreate(); // rebuilt from the back stack while the products are stored
		// Counted without waiting, so the rebuilt screen must fill its list from the games already
		// loaded.
		assertEquals(6, ((StickyListHeadersListView) screens.top().findViewById(R.id.stickylist)).getCount());
	}

	/**
	 * Credits 50 first. The first buy of row 0 at 10,50 leaves 50 − 10.50 = 39,50, and the copy
	 * button must put the shown pin on the clipboard. Order ids count up from 700001 on the
	 * server, so the second buy is order 700002, and that is the order mailed.
	 */
	@Test
	public void buyingShowsTheEpinCopiesItMailsTheOrderAndLowersTheGCash() throws Exception {
		server.credit(ShopApiServer.MEMBER_EMAIL, 50f);
		Activity payment = topGamePayment(loggedInHome(), 1);
		// Prices are shown with a comma decimal, and the pad must show the credited 50,00 before
		// any buy.
		screens.until(() -> Screens.texts(payment.findViewById(R.id.payment_list)).equals("Arya Lig 1000 Altın / 1000 oyun altını | 10,50 G-CASH"
				+ " | Arya Lig 5000 Altın / 5000 oyun altını + %5 hediye | 49,90 G-CASH | Arya Lig 20000 Altın / 20000 oyun altını | 189,00 G-CASH")
				&& pad(payment).contains("50,00"));

		Dialog done = buy(payment, 0, "Başarılı İşlem");
		// The dialog shows the product name and the e-pin on two lines. The pattern is four groups
		// of four uppercase letters or digits, the shape the server's randomKey(4, 4) produces.
		String[] nameAndPin = ((TextView) done.findViewById(R.id.diacon_tv)).getText().toString().split("\n");
		assertEquals("Arya Lig 1000 Altın", nameAndPin[0]);
		assertTrue(nameAndPin[1], nameAndPin[1].matches("[A-Z0-9]{4}(-[A-Z0-9]{4}){3}"));
		Screens.click(done, "Kopyala");
		assertEquals(nameAndPin[1], ((ClipboardManager) Screens.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		screens.until(() -> pad(payment).contains("39,50"));

		Screens.click(buy(payment, 0, "Başarılı İşlem"), "Mail Gönder");
		screens.until(() -> string(R.string.mail_success).equals(toast()));
		// Only the second order is mailed, and its entry pairs the member's email with that order
		// id.
		assertEquals(Arrays.asList(ShopApiServer.MEMBER_EMAIL + ":700002"), server.mails());
	}

	/**
	 * Without a credit the balance is 0, so buying row 0 gives the buy_product_lowprice dialog.
	 * Its "G-Cash Yükle" button opens GCashActivity, which asks for Channel once, and nothing is
	 * charged.
	 */
	@Test
	public void lowBalanceOffersTopUpThatOpensGCashWithTheChannels() throws Exception {
		Screens.click(buy(topGamePayment(loggedInHome(), 1), 0, string(R.string.buy_product_lowprice)), "G-Cash Yükle");
		assertTrue(screens.follow() instanceof GCashActivity);
		assertEquals(1, server.calls("Channel"));
		assertEquals(0f, server.balance(ShopApiServer.MEMBER_EMAIL), 0f);
		screens.top().finish();
		screens.until(() -> screens.top() instanceof PaymentActivity);
		screens.controller().recreate(); // rebuilt from the back stack while the channels are stored
		// The three products of the game are counted right after the rebuild, so the payment list
		// must come back from data already loaded.
		assertEquals(3, ((ListView) screens.top().findViewById(R.id.payment_list)).getCount());
	}

	/**
	 * Refusals for one logged-in member holding 50. The sold-out row only toasts and grays its
	 * price; the inactive product gives the buy_product_rebuy dialog without charging; SendMail
	 * fails after the tokens expire; and an API base with no handler gives link_timeout.
	 */
	@Test
	public void soldOutOnlyTellsSoldOutWhileInactiveProductNetworkErrorAndFailedMailAreTold() throws Exception {
		server.credit(ShopApiServer.MEMBER_EMAIL, 50f);
		Screens.click(loggedInHome(), "rmenu_search");
		Activity search = screens.follow();
		Activity arya = searchPayment(search, "Arya Lig");
		tapItem(arya, R.id.payment_list, 2);
		assertEquals(string(R.string.buy_product_saleout), toast());
		// The sold-out price text must be drawn in gray_2.
		TextView soldOut = (TextView) ((ListView) arya.findViewById(R.id.payment_list)).getChildAt(2).findViewById(R.id.need_g_cash);
		assertEquals(arya.getResources().getColor(R.color.gray_2), soldOut.getCurrentTextColor());
		Screens.click(arya, "l_back");
		screens.until(() -> screens.top() == search);

		Activity bulmaca = searchPayment(search, "Bulmaca Adası");
		buy(bulmaca, 1, string(R.string.buy_product_rebuy));
		assertEquals(50f, server.balance(ShopApiServer.MEMBER_EMAIL), 0f);
		Dialog done = buy(bulmaca, 0, "Başarılı İşlem");
		// SendMail is not in the server's no-login list. With every token forgotten it answers 51,
		// and a fresh SessionV2 token has no member bound, so it still answers 51. The mail_failed
		// toast follows and no mail is recorded.
		server.expireTokens();
		Screens.click(done, "Mail Gönder");
		screens.until(() -> string(R.string.mail_failed).equals(toast()));
		assertTrue(server.mails().isEmpty());

		// Every request then goes to /api/missing/..., which the server answers with 404.
		System.setProperty("api.url", server.apiUrl() + "missing/");
		buy(bulmaca, 0, string(R.string.buy_product_rebuy));
		assertEquals(string(R.string.link_timeout), toast());
		// Two requests: the inactive product and the successful buy. The sold-out tap sent none,
		// and the last buy hit a path outside the server's API list, which is answered 404 without
		// being counted.
		assertEquals(2, server.calls("BuyProductV2"));
	}

	/**
	 * sortGames orders by GameName. It puts each new first letter in tags and the position where
	 * that letter starts in indexs: Ares, Arya, Bora, Kale, Kar, Zorro give A at 0, B at 2, K at 3
	 * and Z at 5.
	 */
	@Test
	public void sortGamesOrdersByNameAndMarksEachFirstLetterAndTheAdapterMapsRowsToThoseSections() throws Exception {
		J_GameResp resp = games("Kale", "Ares", "Zorro", "Bora", "Arya", "Kar");
		resp.sortGames();
		assertEquals(Arrays.asList("Ares", "Arya", "Bora", "Kale", "Kar", "Zorro"),
				resp.Game.stream().map(g -> g.GameName).collect(Collectors.toList()));
		assertEquals(Arrays.asList("A", "B", "K", "Z"), resp.tags);
		assertEquals(Arrays.asList(0, 2, 3, 5), resp.indexs);

		((GSApplication) Screens.app()).setBaseResp(games("Yar", "Ada", "Alp", "Bor"));
		// The adapter reads the games just set with setBaseResp and shows them sorted. Ada, Alp,
		// Bor, Yar fall under A, A, B, Y, so rows 0 to 3 map to sections 0, 0, 1, 2, and the
		// header id equals the section.
		AllGamesAdapter adapter = new AllGamesAdapter(Screens.app());
		assertEquals("Ada", ((J_GameResp.Game) adapter.getItem(0)).GameName);
		assertEquals(Arrays.asList(0, 0, 1, 2), IntStream.range(0, 4).mapToObj(adapter::getSectionForPosition).collect(Collectors.toList()));
		assertEquals(Arrays.asList(0L, 0L, 1L, 2L), IntStream.range(0, 4).mapToObj(adapter::getHeaderId).collect(Collectors.toList()));
		assertEquals("B", ((TextView) adapter.getHeaderView(2, null, null)).getText().toString());
		// Sections out of range are clamped: −1 gives row 0, and 7, past the third and last
		// section, gives row 3, where Y starts.
		assertEquals(0, adapter.getPositionForSection(-1));
		assertEquals(3, adapter.getPositionForSection(7));
		assertEquals(Arrays.asList("A", "B", "Y"), Arrays.asList(adapter.getSections()));
	}

	/**
	 * updateGames treats the text as a regular expression and ignores case. "^a.*LIG$" keeps only
	 * "Arya Lig"; the unclosed "(ar" returns false and empties the list; "" returns true and
	 * brings back all three games.
	 */
	@Test
	public void searchPatternIsACaseInsensitiveRegexABadOneMatchesNothingAndEmptyRestoresAll() throws Exception {
		J_GameResp resp = games("Arya Lig", "Atlas Online", "Kale Savaşları");
		SearchResultAdapter adapter = new SearchResultAdapter(Screens.app(), resp);
		assertTrue(adapter.updateGames("^a.*LIG$"));
		assertEquals(1, adapter.getCount());
		assertFalse(adapter.updateGames("(ar"));
		assertEquals(0, adapter.getCount());
		assertTrue(adapter.updateGames(""));
		assertEquals(3, adapter.getCount());
	}

	/**
	 * Builds the response with Gson from lenient JSON (unquoted keys, single quotes).
	 * List.toString joins the objects into a JSON array. Ids run 1, 2, 3 in argument order because
	 * each id is the list size plus one before its entry is added.
	 */
	private static J_GameResp games(String... names) {
		List<String> json = new ArrayList<>();
		for (String name : names) {
			json.add("{GameId:" + (json.size() + 1) + ",GameName:'" + name + "'}");
		}
		return new Gson().fromJson("{Game:" + json + "}", J_GameResp.class);
	}

	private static ScaleImageView image(GridView grid, int i) {
		return image(grid.getChildAt(i));
	}

	private static ScaleImageView image(View cell) {
		return (ScaleImageView) cell.findViewById(R.id.image_source);
	}

	/**
	 * Gives −1 for anything that is not a BitmapDrawable, null included, so an image that has not
	 * loaded never matches 160.
	 */
	private static int width(Drawable d) {
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
	}

	private static String pad(Activity a) {
		return Screens.texts(a.findViewById(R.id.userpad));
	}

	/** Home's games button, then the top game at that grid position: its payment screen. */
	private Activity topGamePayment(Home2Activity home, int position) throws Exception {
		Screens.click(home, "Oyunlar");
		tapItem(screens.follow(), R.id.card_item, position);
		return screens.follow();
	}

	/** Types the game's name into search and taps its result: its payment screen. */
	private Activity searchPayment(Activity search, String name) throws Exception {
		type(search, R.id.search_et, name);
		tapRow(search.findViewById(R.id.search_result_list), name);
		return screens.follow();
	}

	/** Taps a product row, confirms, and waits for the dialog showing the text. */
	private Dialog buy(Activity payment, int row, String text) throws Exception {
		tapItem(payment, R.id.payment_list, row);
		// Every caller expects this confirmation before the outcome, refusals included. The
		// sold-out row is tapped with tapItem instead, because it only toasts.
		Screens.click(screens.dialog("Ödeme Onayı"), "Tamam");
		return screens.dialog(text);
	}

	/** Taps the item at the position of a list or grid whose activity handles item clicks. */
	private void tapItem(Activity a, int id, final int position) throws Exception {
		final AbsListView list = (AbsListView) a.findViewById(id);
		// getChildAt reaches only rows that are laid out, and rows appear only after the data
		// loads, so the wait comes first.
		screens.until(() -> list.getChildCount() > position);
		// Goes through the list's OnItemClickListener, passing the position also as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Taps the row showing the text in a list whose rows handle their own clicks. */
	private void tapRow(final View list, final String text) throws Exception {
		// The parent of the view showing the text is clicked, because that row holds the click
		// listener.
		screens.until(() -> Screens.find(list, text) != null);
		((View) Screens.find(list, text).getParent()).performClick();
	}
}
