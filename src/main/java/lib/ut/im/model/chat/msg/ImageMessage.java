/*
 * Image chat message: wraps an SDK message whose first element is an image, or builds one around a
 * local file path, and renders it as a network image view with a placeholder.
 */
package lib.ut.im.model.chat.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;

import lib.ut.chat.R;
import lib.ut.chat.adapter.holder.ProgressImageViewHolder;
import lib.base.AppEx;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;

public class ImageMessage extends ChatMessage {
    @Override
    public String getSummary() {
        return AppEx.getCurrentContext().getString(R.string.chat_summary_image);
    }

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    //新建一个图片消息
    public ImageMessage(String filePath) {
        // Built on TimedMessage, so the new message also carries a settable timestamp.
        message = new TimedMessage();
        TIMElem timElem = new TIMImageElem();
        ((TIMImageElem) timElem).setPath(filePath);
        //将elem添加到消息
        message.addElement(timElem);
    }


    @Override
    public void release() {

    }

    @Override
    protected void bindView(ProgressImageViewHolder holder, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_item_image, null);
        AutoSizeViews.adaptView(view);
        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.chat_image);
        MediumSize size = new MediumSize(0);

        String url;
        // Element 0 must be an image element; a message of any other type fails this cast.
        TIMImageElem timImageElem = (TIMImageElem) message.getElement(0);
        ArrayList<TIMImage> list = timImageElem.getImageList();
        // Uses the second entry when the SDK lists more than one image and the first when it lists
        // one; three entries pick index 1. An empty list makes get(0) throw, and the element's
        // local path is used instead.
        if (list.size() > 1) {
            url = list.get(1).getUrl();
        } else {
            try {
                url = list.get(0).getUrl();
            } catch (Exception ex) {
                url = timImageElem.getPath();
            }
        }

        imageView.setImageUrl(url).
                setPlaceholder(lib.ut.R.drawable.image_placeholder).
                setImageSize(size).show();


        if (isOutgoing()) {
            holder.getLayout().addView(view);
        } else {
            holder.getLayout().addView(view);
        }
    }

}
