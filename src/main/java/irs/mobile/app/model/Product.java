/*
 * Product record with pricing, weight, stock and status fields. Both lists start empty, primitive
 * int fields default to 0, and the Long, Double and Integer fields stay null until set.
 */
package irs.mobile.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {
    public Long id;
    public String name;
    public String description;
    public int category_id;
    public String category_name;
    public int total_sales;
    public int total_whitelist;
    public int total_view;
    public Double price;
    public Double price_discount;
    public int berat;
    public int weight;
    public int weight_unit;
    public int condition;
    public String image;
    public int status;
    public String remark;
    public int stock_type;
    public int min_order;
    public String waktu;
    public Integer draft;
    public Long created_at;
    public Long last_update;
    public List<Category> categories = new ArrayList<>();
    public List<ProductImage> product_images = new ArrayList<>();
    public Long stock;

    @Override
    public String toString() {
        // Joins name and price with no separator between the pairs, so a name of Apel and a price
        // of 5000.0 give "name=ApelHarga=5000.0"; a null field prints as "null".
        String str = "";
        str += "name=" + name;
        str += "Harga=" + price;
        return str;
    }
}
