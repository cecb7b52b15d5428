/*
 * Stand-in for the shop's JSON API, used by the tests and the start command (test scope only; the
 * app does not ship it). This is the data the stand-in keeps: Gson fills it from
 * /shopapi/seed.json, and the transient fields hold what changes while it runs.
 */
package shopapi;

import java.util.ArrayList;
import java.util.List;

final class ShopSeed {
	String agreementText;
	List<Game> games;
	List<News> news;
	List<Channel> channels;
	List<Member> members;

	static final class Game {
		int id;
		String name, image;
		boolean top;
		List<Product> products;
	}

	static final class Product {
		int passwordTypeId, stock;
		String name, description;
		float gcash;
		boolean active;
	}

	static final class News {
		int id;
		String spot, body;
	}

	/** A payment channel; name is the description a top-up through it gets in the history. */
	static final class Channel {
		int id;
		String name;
	}

	static final class Member {
		int memberId;
		String email, password, name, surname;
		boolean activated;
		// runtime state, never read from the seed: every member starts with 0 G-Cash
		transient float gcash;
		transient List<Order> orders = new ArrayList<Order>();
		transient List<TopUp> topUps = new ArrayList<TopUp>();
	}

	static final class Order {
		String orderId, productName, epin, epinPassword, orderDate;
		int orderContentId;
		float gcash;
	}

	static final class TopUp {
		String memberCashId, paymentDate, paymentDescription;
		float gcash;
	}

	static final class GPin {
		int channelId;
		float gcash;
		boolean used;
	}

	/** A BKM Express payment that was asked for; nothing ever completes it. */
	static final class BkmPayment {
		String token;
		Member member;
		float amount;
	}
}
