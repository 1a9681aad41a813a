package lib.ys.decor;
import android.content.Context;
public abstract class ErrorDecorEx extends android.widget.RelativeLayout { public ErrorDecorEx(Context c){super(c);} public ErrorDecorEx(Context c, android.util.AttributeSet a){super(c,a);} }
