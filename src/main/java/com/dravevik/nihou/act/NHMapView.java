package com.dravevik.nihou.act;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.dravevik.nihou.bean.GpsData;
import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.bean.TrackData;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;

/**
 * The map of a track: its line, one marker per POI, and the taps on both handed to the callbacks.
 */
public class NHMapView extends MapView {

    private MapClickCallback mapClickCallback;
    private PoiClickCallback poiClickCallback;
    private final ArrayList<Marker> poiMarkers = new ArrayList<>();
    private final ArrayList<GeoPoint> trackPoints = new ArrayList<>();

    public NHMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMultiTouchControls(true);
        // Added first, so markers above it take their own taps.
        getOverlays().add(new MapEventsOverlay(context, new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint point) {
                if (mapClickCallback != null) {
                    mapClickCallback.onMapClick(point.getLatitude(), point.getLongitude());
                }
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint point) {
                return false;
            }
        }));
    }

    public void setMapClickCallback(MapClickCallback callback) {
        mapClickCallback = callback;
    }

    public void setPoiClickCallback(PoiClickCallback callback) {
        poiClickCallback = callback;
    }

    /**
     * Draws the track's line through all its points.
     */
    public void addTrackOverlay(TrackData track) {
        for (GpsData point : track.getPoints()) {
            trackPoints.add(new GeoPoint(point.getLat(), point.getLng()));
        }
        Polyline line = new Polyline(getContext());
        line.setColor(Color.parseColor("#E64A19"));
        line.setWidth(6f);
        line.setPoints(trackPoints);
        getOverlays().add(line);
        resetView();
    }

    /**
     * Adds one marker per POI; a tap on marker i reaches the POI callback with i.
     */
    public void addPoiMarkers(TrackData track) {
        ArrayList<PoiData> pois = track.getPoi();
        for (int i = 0; i < pois.size(); i++) {
            final int index = i;
            Marker marker = new Marker(this);
            marker.setPosition(new GeoPoint(pois.get(i).getLat(), pois.get(i).getLng()));
            marker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker, MapView mapView) {
                    if (poiClickCallback != null) {
                        poiClickCallback.onPoiClick(index);
                    }
                    return true;
                }
            });
            poiMarkers.add(marker);
            getOverlays().add(marker);
        }
        invalidate();
    }

    /**
     * Draws a track loaded later: its line and markers, then shows it whole.
     */
    public void showTrack(TrackData track) {
        addTrackOverlay(track);
        addPoiMarkers(track);
    }

    /**
     * Centres the map on POI index at zoom, within the map's zoom levels.
     */
    public void focusPoi(int index, float zoom) {
        getController().setZoom((int) zoom);
        getController().setCenter(poiMarkers.get(index).getPosition());
    }

    /**
     * Shows the whole track, once the map has a size.
     */
    public void resetView() {
        if (!isLayoutOccurred()) {
            addOnFirstLayoutListener(new OnFirstLayoutListener() {
                @Override
                public void onFirstLayout(View v, int left, int top, int right, int bottom) {
                    resetView();
                }
            });
        } else if (!trackPoints.isEmpty()) {
            zoomToBoundingBox(BoundingBoxE6.fromGeoPoints(trackPoints));
        }
    }
}
