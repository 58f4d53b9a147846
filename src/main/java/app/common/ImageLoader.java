package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.valvovik.android.R;

import e.o0_2;

public class ImageLoader implements ka.f_2 {
    public static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void a(@o0_2 Context context, @o0_2 String url, @o0_2 ImageView imageView) {
        if (!ya.a_2.a(context)) return;

        com.bumptech.glide.c_2
                .E(context)
                .q(url)
                .t1(imageView);
    }

    @Override
    public void d(@o0_2 Context context, @o0_2 String url, @o0_2 ImageView imageView) {
        if (!ya.a_2.a(context)) return;

        com.bumptech.glide.c_2
                .E(context)
                .t()
                .q(url)
                .h(b7.i_2.r1(180, 180)
                        .M0(0.5f)
                        .W0(new t6.l_2(), new t6.h0_2(8))
                        .C0(R.drawable.ps_image_placeholder))
                .t1(imageView);
    }

    @Override
    public void e(@o0_2 Context context, @o0_2 String url, @o0_2 ImageView imageView) {
        if (!ya.a_2.a(context)) return;
        com.bumptech.glide.c_2
                .E(context)
                .q(url)
                .h(b7.i_2
                        .r1(200, 200)
                        .m()
                        .C0(R.drawable.ps_image_placeholder))
                .t1(imageView);
    }

    @Override
    public void f(Context context, ImageView imageView, String url, int dimens, int dimens1) {
        if (!ya.a_2.a(context)) return;

        com.bumptech.glide.c_2
                .E(context)
                .t()
                .h(b7.i_2
                        .r1(dimens, dimens1))
                .q(url)
                .t1(imageView);
    }

    @Override
    public void b(Context context) {
        com.bumptech.glide.c_2.E(context).Q();
    }

    @Override
    public void c(Context context) {
        com.bumptech.glide.c_2.E(context).S();
    }
}
