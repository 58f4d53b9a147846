// Renamed Glide CenterCrop: hands on to com.bumptech.glide.load.resource.bitmap.CenterCrop
package t6;

public class l_2 extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
}
