/*
 * Drives an AdapterView adapter whose rows are inflated from a layout per view type, wrapped in a
 * view holder built by reflection, and filled in by subclasses through bindViewHolder. getView
 * inflates or reuses a row, records which view and holder currently show which position, then
 * binds; getHolder reads that record back. The item list is held by reference and edited through
 * the ListDataSource methods, none of which notify observers, so callers refresh the list
 * themselves. Click, check and text listeners are cached per view, so a recycled row keeps one
 * wrapper whose position is updated on each bind.
 */
package lib.ys.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.contract.ListDataSource;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.autosize.AutoSize;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.interfaces.CommonActions;
import lib.ys.interfaces.ViewActions;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.ViewUtils;

public abstract class ItemAdapter2< T, VH extends BaseViewHolder > extends BaseAdapter
	implements CommonActions, ViewActions, ListDataSource< T >
{
//	Fields
	protected final String TAG = getClass().getSimpleName();
	/**
	 * Held by reference: setData, and addAll while this is null, adopt the caller's list, so edits
	 * on either side show on both.
	 */
	private List< T > _items;
	private LayoutInflater _inflater = null;

	/**
	 * Created on first use and keyed by the view, so each view carries a single wrapper for as
	 * long as the map holds it.
	 */
	private HashMap< View, ClickListenerWrapper > _clickListeners = null;
	private HashMap< CompoundButton, CheckListenerWrapper > _checkListeners = null;
	private HashMap< TextView, TextWatcherWrapper > _textListeners = null;

	/**
	 * Maps each row's root view to the position, type and holder it last showed; written by
	 * saveHolderInfo during getView and read by findHolder.
	 */
	private HashMap< View, ItemHolderInfo > _holderInfos = new HashMap<>();

	private ItemSelectListener _itemClickListener = null;

	/**
	 * Resolved once from this subclass's type arguments with ViewFinder as the bound; getView
	 * instantiates it with the row view as the argument.
	 */
	private Class< VH > viewHolderClass = GenericTypes.findAssignableTypeArg( getClass(), ViewFinder.class );

//	Abstract Methods
	public abstract int getLayoutId( int type );
	protected abstract void bindViewHolder( int position, VH holder, int type );

	@Override
	public abstract int getViewTypeCount(); // force you to override this method
	@Override
	public abstract int getItemViewType( int position );

//	Virtual Methods
	protected boolean canReuseView() { return true; }
	/** Called when a view registered through {@link #setClickListener} is clicked. */
	protected void onItemClick( int position, View v ) {}
	protected void onViewHolderCreated( int position, VH holder, int type ) {}

//	Override
	@Override
	public long getItemId( int position )
	{
		// Ids are positions, so an item's id changes when items before it are inserted or removed.
		return position;
	}

	@SuppressWarnings( "unchecked" )
	@Override
	public final View getView( int position, View convertView, ViewGroup parent )
	{
		int type = getItemViewType( position);

		VH holder;
		View v;

		if ( convertView == null || ! canReuseView() )
		{
			// With a null root, the layout's own root layout attributes are not resolved against a
			// parent, and the list supplies default layout params.
			v = getInflater().inflate( getLayoutId( type ), null );
			fit( v );
			holder = ReflectUtils.newInstance( viewHolderClass, v );

			v.setTag( holder );

			// Runs before saveHolderInfo and the first bind, so getHolder cannot find this holder
			// yet.
			onViewHolderCreated( position, holder, type );
		}
		else
			v = convertView;

		saveHolderInfo( position, v, type );
		// A reused view's holder is the tag stored when that view was first inflated.
		bindViewHolder( position, holder = ( VH )v.getTag(), type );

		return v;
	}


	@Override
	public T getItem( int position )
	{
		if ( _items == null ) return null;

		T item = null;
		// An out-of-range position makes List.get throw; the exception is logged and null is
		// returned instead.
		try { item = _items.get( position ); }
		catch ( Exception e ) { Logger2.logThrowableLine( TAG, e ); }

		return item;
	}

	@Override
	public int getCount()
	{
		return _items == null ? 0 : _items.size();
	}

	@Override
	public void registerDataObserver( Object o )
	{
		super.registerDataSetObserver( ( DataSetObserver )o );
	}

	@Override
	public void unregisterDataObserver( Object o )
	{
		super.unregisterDataSetObserver( ( DataSetObserver )o );
	}

	@Override
	public List< T > getData()
	{
		if ( _items == null ) _items = new ArrayList<>();
		return _items;
	}

	@Override
	public void setData( List< T > list )
	{
		_items = list;
	}

	@Override
	public boolean isEmpty()
	{
		return getCount() == 0;
	}

	@Override
	public int getLastItemPosition()
	{
		int count = getCount();
		// Empty and single-item lists both give 0; a count of 3 gives 2.
		return count == 0 ? 0 : count - 1;
	}

//	Interface: ListDataSource
	@Override
	public void add( T item )
	{
		if ( item == null ) return;
		if ( _items == null ) _items = new ArrayList<>();

		// No mutator calls notifyDataSetChanged, so the list shows changes only after the caller
		// triggers a refresh.
		_items.add( item );
	}

	@Override
	public void add( int position, T item )
	{
		if ( item == null ) return;
		if ( _items == null ) _items = new ArrayList<>();

		_items.add( position, item );
	}

	@Override
	public void remove( T item )
	{
		if ( _items == null ) return;

		_items.remove( item );
	}

	@Override
	public void addAll( List< T > item )
	{
		if ( item == null ) return;

		// With no list yet, the passed list itself becomes the data, so later adds also grow the
		// caller's list.
		if ( _items == null ) _items = item;
		else _items.addAll( item );
	}

	@Override
	public void addAllAt( int position, List< T > item )
	{
		// Unlike addAll, nothing happens while no list exists yet.
		if ( _items == null || item == null ) return;

		_items.addAll( position, item );
	}

	@Override
	public void remove( int index )
	{
		if ( _items == null ) return;

		_items.remove( index );
	}

	@Override
	public void clear()
	{
		if ( _items != null ) _items.clear();
	}

	@Override
	public void log( String msg )
	{
		// Shows the message as a toast through AppEx rather than writing to a log.
		AppEx.showToast( msg );
	}

	@Override
	public void bindResIds( @StringRes int... res )
	{
		AppEx.showToastRes( res );
	}

	@Override
	public int dpToPx( float dp ) { return AutoSize.toPx( dp ); }

	@Override
	public void styleView( View v, int width, int height )
	{
		AutoSizeViews.centerView( v, width, height );
	}

	@Override
	public void fit( View v )
	{
		AutoSizeViews.adaptView( v );
	}

	@Override
	public void startPage( Class< ? > page )
	{
		ActivityLauncher.startPage( getContext(), page );
	}

	@Override public void onAttachType( Class< ? > clz, int hash ) {}

	@Override
	public void goneView( View v )
	{
		ViewUtils.setGone( v );
	}

	@Override
	public void showView( View v )
	{
		ViewUtils.show( v );
	}

	@Override
	public void hideView( View v )
	{
		ViewUtils.setInvisible( v );
	}

//	Methods
	public Context getContext() { return AppEx.getAppContext(); }

	public LayoutInflater getInflater()
	{
		// Built from the application context, so rows are inflated without any activity's theme.
		if ( _inflater == null ) _inflater = LayoutInflater.from( getContext() );
		return _inflater;
	}

	@Override
	public void startActivity( Intent intent )
	{
		ActivityLauncher.startActivity( getContext(), intent );
	}

	public void clearListeners()
	{
		// Only the caches are emptied; listeners already set on views stay attached to them until
		// replaced or removed.
		if ( _clickListeners != null ) _clickListeners.clear();
		if ( _checkListeners != null ) _checkListeners.clear();
		if ( _textListeners != null ) _textListeners.clear();

		_holderInfos.clear();
	}

	@Override
	public final void setItemClickListener( ItemSelectListener listener ) { _itemClickListener = listener; }

	@Override
	public void setOnItemClickListener( ItemSelectListener listener ) { setItemClickListener( listener ); }

	/** Plain adapters have no header items. */
	@Override
	public int getHeaderCount() { return 0; }

	public void setClickListener( int position, View v )
	{
		if ( v == null ) return;
		if ( _clickListeners == null ) _clickListeners = new HashMap<>();

		// A recycled view keeps its first wrapper and only gets the new position, so clicks report
		// the position it was last bound to.
		ClickListenerWrapper l = _clickListeners.get( v );
		if ( l == null )
		{
			l = new ClickListenerWrapper( position );
			v.setOnClickListener( l );

			_clickListeners.put( v, l );
		}
		else l.position = position;
	}

	protected void removeClickListener( View v )
	{
		if ( _clickListeners == null ) return;

		_clickListeners.remove( v );
		// Setting a click listener on a View also makes it clickable, and clearing the listener
		// does not undo that, hence the explicit reset.
		v.setOnClickListener( null );
		v.setClickable( false );
	}

	protected void setCheckListener( int position, CompoundButton b, ItemCheckListener l )
	{
		if ( b == null || l == null ) return;
		if ( _checkListeners == null ) _checkListeners = new HashMap<>();

		// Only the first listener passed for a button is kept; later calls change the position
		// only. CompoundButton fires this callback when setChecked changes its state in code, so
		// call this before setting the checked state in bindViewHolder, or the callback reports
		// the previous row.
		CheckListenerWrapper warp = _checkListeners.get( b );
		if ( warp == null )
		{
			warp = new CheckListenerWrapper( position, l );
			b.setOnCheckedChangeListener( warp );

			_checkListeners.put( b, warp );
		}
		else warp.position = position;
	}

	protected void setTextListener( int position, TextView v, ItemTextListener l )
	{
		if ( v == null ) return;
		if ( _textListeners == null ) _textListeners = new HashMap<>();

		// As with check listeners, only the first ItemTextListener sticks, and setText on a bound
		// view fires afterTextChanged with whatever position was last stored, so update the
		// position before setting text.
		TextWatcherWrapper warp = _textListeners.get( v );
		if ( warp == null )
		{
			warp = new TextWatcherWrapper( position, l );
			v.addTextChangedListener( warp );

			_textListeners.put( v, warp );
		}
		else warp.position = position;
	}

//	Inner Class
	private class ItemHolderInfo
	{
		private int position;
		private int type;
		private VH holder;

		public ItemHolderInfo( int position,  VH holder, int type )
		{
			this.position = position;
			this.type = type;
			this.holder = holder;
		}
	}

	private class ClickListenerWrapper implements View.OnClickListener
	{
		private int position;

		public ClickListenerWrapper( int pos )
		{
			position = pos;
		}

		@Override
		public void onClick( View v )
		{
			// The subclass hook runs first, then the external listener; both receive the position
			// from the latest bind.
			onItemClick( position, v );
			if ( _itemClickListener != null ) _itemClickListener.onItemSelected( position, v );
		}
	}

	private class CheckListenerWrapper implements CompoundButton.OnCheckedChangeListener
	{
		private int position;
		private ItemCheckListener listener;

		public CheckListenerWrapper( int pos, ItemCheckListener l )
		{
			position = pos;
			listener = l;
		}

		@Override
		public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
		{
			if ( listener != null ) listener.onItemChecked( position, buttonView, isChecked );
		}
	}

	private class TextWatcherWrapper implements TextWatcher
	{
		private int position;
		private ItemTextListener listener = null;

		public TextWatcherWrapper( int pos, ItemTextListener l )
		{
			position = pos;
			listener = l;
		}

		@Override
		public void afterTextChanged( Editable s )
		{
			if ( listener != null ) listener.onAfterTextChanged( position, s );
		}

		@Override
		public void beforeTextChanged( CharSequence s, int start, int count, int after ) {}
		@Override
		public void onTextChanged( CharSequence s, int start, int before, int count ) {}
	}

	public interface ItemCheckListener
	{
		void onItemChecked( int position, CompoundButton v, boolean checked );
	}

	public interface ItemTextListener
	{
		void onAfterTextChanged( int position, Editable editable );
	}

//	Getter And Setter
	@Nullable
	public final BaseViewHolder getHolder( int position )
	{
		// Needs both the position and its current view type to match a recorded entry, otherwise
		// returns null.
		return findHolder( position, getItemViewType( position ) );
	}

	@Nullable
	private BaseViewHolder findHolder( int position, int viewType )
	{
		// Linear scan over every view still recorded since the last clearListeners(). A view that was
		// recycled to another position no longer matches its old position, so rows that are off
		// screen usually return null.
		for ( Map.Entry< View, ItemHolderInfo > entry : _holderInfos.entrySet() )
		{
			ItemHolderInfo v = entry.getValue();
			if ( v.position == position && v.type == viewType )
			{
				return v.holder;
			}
		}

		return null;
	}

//	Inner Methods
	@SuppressWarnings( "unchecked" )
	private void saveHolderInfo( int position, View v, int type )
	{
		// Keyed by the row's root view, so a recycled view keeps one entry and only its position
		// moves. The type is stored once, at first sight, and is not refreshed on later binds.
		// Entries of other views that still claim this position are stale and are dropped.
		Iterator< Map.Entry< View, ItemHolderInfo > > it = _holderInfos.entrySet().iterator();
		while ( it.hasNext() )
		{
			Map.Entry< View, ItemHolderInfo > e = it.next();
			// If view A was recorded at position 3 and view B now binds position 3, A's entry is
			// removed, so findHolder(3) returns B's holder only.
			if ( e.getKey() != v && e.getValue().position == position ) it.remove();
		}

		ItemHolderInfo h = _holderInfos.get( v );
		if ( h == null )
		{
			// getView set this tag before calling here, on both the new and reused paths.
			h = new ItemHolderInfo( position, ( VH ) v.getTag(), type );
			_holderInfos.put( v, h );
		}
		else h.position = position;
	}
}
