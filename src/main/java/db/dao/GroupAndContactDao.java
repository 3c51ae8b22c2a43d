/*
 * The eight public fields are typed Object, so each reader must cast a field to whatever the
 * chosen constructor stored there. The same field name can hold a style, a WebView or a statement
 * depending on the constructor used. The no-argument constructor leaves every field null, so
 * fields must be assigned before runSelect or runUpdate is used. runSelect feeds its input through
 * the step held in insertAdapter and then through the step held in groupDeleteByIdQuery.
 */
package db.dao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.webkit.WebView;

import androidx.appcompat.widget.ItemStyleLoader;

import com.google.android.material.datepicker.MaterialCalendar;

import utils.ChannelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.melsavex.app.R;

import attrs.DataStoreFactory;

import adpartner.Partner;
import adsession.SessionContextType;
import adsession.VerificationScript;
import camera.CapturedImage;
import camera.SavedOutput;
import capture.CaptureInput;
import imaging.ImageOperation;
import imaging.ImagePacket;
import processing.OperationStep;
import roomdb.RoomDatabase;
import styleables.StyleableAttrs;
import workdb.InsertionAdapter;

/**
 * Shared holder whose fields carry calendar styles, an ad session context or the group table statements,
 * depending on the constructor used.
 */
public final class GroupAndContactDao {
    public Object database;
    public Object groupDeleteByIdQuery;
    public Object insertAdapter;
    public Object groupDeleteQuery;
    public Object groupUpdateQuery;
    public Object groupUnreadUpdateQuery;
    public Object groupOwnerUpdateQuery;
    public Object groupDeleteByOwnerQuery;

    public GroupAndContactDao(Context context) {
        // Reads the MATERIAL_CALENDAR styleable from the style named by the theme's
        // materialCalendarStyle attribute. Each getResourceId call below picks one index of that
        // styleable and falls back to 0 when the entry is unset.
        TypedArray styledAttrs = context.obtainStyledAttributes(DataStoreFactory.resolveOrThrow(context, R.attr.materialCalendarStyle,
                MaterialCalendar.class.getCanonicalName()), StyleableAttrs.MATERIAL_CALENDAR);
        database = ItemStyleLoader.load(context, styledAttrs.getResourceId(3, 0));
        groupDeleteByIdQuery = ItemStyleLoader.load(context, styledAttrs.getResourceId(1, 0));
        insertAdapter = ItemStyleLoader.load(context, styledAttrs.getResourceId(2, 0));
        groupDeleteQuery = ItemStyleLoader.load(context, styledAttrs.getResourceId(4, 0));

        // The colour list at index 6 is not kept as a field; only its default colour survives,
        // inside the Paint stored in groupDeleteByOwnerQuery.
        ColorStateList rippleColor = ChannelFactory.getColorStateList(context, styledAttrs, 6);
        groupUpdateQuery = ItemStyleLoader.load(context, styledAttrs.getResourceId(8, 0));
        groupUnreadUpdateQuery = ItemStyleLoader.load(context, styledAttrs.getResourceId(7, 0));
        groupOwnerUpdateQuery = ItemStyleLoader.load(context, styledAttrs.getResourceId(9, 0));

        Paint dotPaint = new Paint();
        groupDeleteByOwnerQuery = dotPaint;
        dotPaint.setColor(rippleColor.getDefaultColor());

        // Recycling has to come after every read above, because a recycled TypedArray can no
        // longer be read.
        styledAttrs.recycle();
    }

    public GroupAndContactDao(Partner partner, WebView webView, String text, List list, SessionContextType contextType) {
        // The list and the map hold the same script objects. A null list leaves both of them
        // empty.
        ArrayList scripts = new ArrayList<>();
        groupDeleteQuery = scripts;
        groupUpdateQuery = new HashMap<>();
        this.database = partner;
        this.insertAdapter = webView;
        groupUnreadUpdateQuery = text;
        this.groupDeleteByOwnerQuery = contextType;
        if (list != null) {
            scripts.addAll(list);
            // every script is stored under a random key
            for (VerificationScript script : (List<VerificationScript>) list) {
                String key = UUID.randomUUID().toString();
                ((Map) groupUpdateQuery).put(key, script);
            }
        }
        groupDeleteByIdQuery = null;
        groupOwnerUpdateQuery = null;
    }

    public GroupAndContactDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new InsertionAdapter(this, database, 8);
        // GroupQuery type 0 deletes by identity, and type 1 rewrites a whole row by identity.
        groupDeleteQuery = new GroupQuery(database, 0);
        groupUpdateQuery = new GroupQuery(database, 1);
        // The GroupUpdateDeleteQuery types map as follows: 0 sets unread and priority by identity,
        // 1 sets unread by owner, 2 deletes by identity and 3 deletes by owner.
        groupUnreadUpdateQuery = new GroupUpdateDeleteQuery(database, 0);
        groupOwnerUpdateQuery = new GroupUpdateDeleteQuery(database, 1);
        groupDeleteByIdQuery = new GroupUpdateDeleteQuery(database, 2);
        groupDeleteByOwnerQuery = new GroupUpdateDeleteQuery(database, 3);
    }

    public GroupAndContactDao() {}

    public final CapturedImage runSelect(CaptureInput statement) {
        // The statement first becomes an ImagePacket through the step in insertAdapter, and that
        // packet is checked before the second step turns it into the result.
        ImagePacket query = (ImagePacket) ((OperationStep) (ImageOperation) insertAdapter).apply(statement);
        // packets in format 35 are not handled here
        if (query.format == 35) {
            throw null;
        }
        return (CapturedImage) ((OperationStep) (ImageOperation) groupDeleteByIdQuery).apply(query);
    }

    public final SavedOutput runUpdate(CaptureInput statement) {
        ImagePacket query = (ImagePacket) ((OperationStep) (ImageOperation) insertAdapter).apply(statement);
        throw null;
    }
}
