package lib.ys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.ys.adapter.contract.Titled;

/**
 * Fragment pager adapter over a changeable list of fragments, with an optional list of page
 * titles. Each fragment gets its own item id, so pages rebuilt after removeAll are new fragments.
 */
public class PagerAdapterEx<T extends Fragment, TITLE extends Titled> extends FragmentPagerAdapter {

    /**
     * getData and getFragments return this same list, so edits made through either change the
     * pages.
     */
    private final List<T> fragments = new ArrayList<>();
    private List<TITLE> titles;

    public PagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    public void add(T fragment) {
        fragments.add(fragment);
    }

    public void removeAll() {
        fragments.clear();
    }

    public List<T> getData() {
        return fragments;
    }

    public List<T> getFragments() {
        return fragments;
    }

    public void setTitles(List<TITLE> titles) {
        this.titles = titles;
    }

    /**
     * Sets the page titles.
     */
    public void setData(List<TITLE> titles) {
        // Sets the titles, not the fragments.
        setTitles(titles);
    }

    public List<TITLE> getTitles() {
        return titles;
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter keys its fragments by this id, so a new fragment at an old position
        // is not mistaken for the one it replaced.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Fragments no longer in the list report POSITION_NONE, so the pager drops them on the
        // next notifyDataSetChanged.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles, a short list, or a null entry each give no title rather than throwing.
        if (titles == null || position >= titles.size() || titles.get(position) == null) {
            return null;
        }
        return titles.get(position).getTitle();
    }
}
