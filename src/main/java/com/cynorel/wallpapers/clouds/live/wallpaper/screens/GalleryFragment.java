/*
 * Builds the gallery screen as a vertical list of rows, each holding two image resources that
 * Image.getImageSRC resolves from consecutive indices. The row count comes from
 * Constants.NUM_LINES. The finished list is handed, with the activity, to ImageAdapter.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynorel.wallpapers.clouds.live.wallpaper.R;
import com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants;
import com.cynorel.wallpapers.clouds.live.wallpaper.utils.Image;
import com.cynorel.wallpapers.clouds.live.wallpaper.utils.ImageAdapter;
import com.cynorel.wallpapers.clouds.live.wallpaper.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        View galleryFragmentLayout = inflater.inflate(R.layout.gallery, null);
        setUpListThemes(galleryFragmentLayout);
        return galleryFragmentLayout;
    }

    private void setUpListThemes(View pane) {
        // requireActivity throws IllegalStateException when detached; here it runs inside
        // onCreateView, while the fragment is attached.
        final FragmentActivity context =  requireActivity();
        RecyclerView recyclerView = pane.findViewById(R.id.rv_images);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Filled completely before the adapter is created, so the adapter sees all rows from the
        // start.
        final List<ImageItem> imageItems= new ArrayList<>();
        for (int row=0; row < Constants.NUM_LINES; row++){
            // With NUM_LINES 5, row 2 uses images 4 and 5, and all rows cover 0 to 9.
            int leftIndex = row * 2;
            int imageResLeft = Image.getImageSRC(context, leftIndex);
            int imageResRight = Image.getImageSRC(context, leftIndex + 1);
            ImageItem imageItem = new ImageItem(imageResLeft, imageResRight);
            imageItems.add(imageItem);
        }
        recyclerView.setAdapter(new ImageAdapter(context, imageItems));
    }
}
