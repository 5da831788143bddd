package com.b.a;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the image loader that App calls as v.a(context).a(url).d(). Each call is handed on
 * to Picasso: with(context), load(url) and fetch().
 */
public class v {
  private final Picasso picasso;

  private v(Picasso picasso) {
    this.picasso = picasso;
  }

  public static v a(Context context) {
    return new v(Picasso.with(context));
  }

  public a_2 a(String url) {
    return new a_2(picasso.load(url));
  }

  public static class a_2 {
    private final RequestCreator request;

    a_2(RequestCreator request) {
      this.request = request;
    }

    public void d() {
      request.fetch();
    }
  }
}
