package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_ProductResp extends J_BaseResp {
	public ArrayList<Product> Product;

	/**
	 * One product; field names must match the sample's JSON keys for Gson to fill them.
	 */
	public class Product {
		/*
		 * { "PasswordTypeId": 11, "InStock": true, "ProductName":
		 * "Ligimi Yedi + G10000", "ProductDescription":
		 * "Ligimi Yedi tıklanma ücreti + 10000 Coin", "GCash": 40.500000 }
		 */
		public int PasswordTypeId;
		public boolean InStock;
		public String ProductName, ProductDescription;
		public float GCash;
	}
}
