/*
 * Builds lists of typefaces loaded from the app's asset folder, grouped into six categories,
 * together with lists of the asset file names those typefaces were read from. Each category has a
 * loader and a name getter. The loader reads every listed file through Typeface.createFromAsset.
 * The name getter returns the same file names in the same order, so index i in one list matches
 * index i in the other. Both kinds of method replace a shared list field on every call and return
 * that field. Nothing is cached: calling a loader twice reads all of its assets twice.
 */
package com.mobile.intromaker.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.mobile.intromaker.R;

import java.util.ArrayList;

/**
 * Holds the context used to reach the assets and the most recently built face list and name list.
 * The class has no static state, so separate instances share nothing. Within one instance, each
 * load or get call replaces the matching field, and the latest call wins.
 */
public class FontCatalog {

    /**
     * Points at the list that the most recent load method built and returned. A later loader call
     * assigns a fresh list here, so a list handed out earlier is no longer reachable through this
     * field but keeps its own contents.
     */
    private ArrayList<Typeface> typefaces;
    /**
     * Points at the list that the most recent name getter built and returned. It is reassigned on
     * every call in the same way as typefaces.
     */
    private ArrayList<String> fileNames;
    /**
     * Supplies getAssets() to every loader. It must stay usable for as long as loaders are called,
     * because no asset is read until a load method runs.
     */
    private Context context;
    private View itemView;

    /**
     * Stores the context and inflates the row layout once, with a null parent. Building a catalog
     * therefore costs a layout inflation even if no font list is ever requested.
     */
    public FontCatalog(Context context) {
        this.context = context;
        itemView = View.inflate(context,R.layout.layout_font_rv_item,null);
    }


    /**
     * Reads 12 typefaces from assets, numbered 0 to 11, and returns them in the order they are
     * added. Index 0, index 1 and the last two slots all name the same asset, so the returned list
     * contains four faces built from one file.
     */
    public ArrayList<Typeface> loadDisplayFonts(){

        // A new list is made on every call, so the result never carries entries over from an
        // earlier call or from another category. If any createFromAsset call below throws, this
        // field is left holding an empty list.
        typefaces = new ArrayList<>();

        // Paths are relative to the root of the assets folder and must match the file name
        // exactly, including spaces and letter case. An asset that cannot be loaded makes
        // createFromAsset throw, and the exception ends the whole method.
        Typeface font0 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "BEBAS___.TTF");
        Typeface font3 = Typeface.createFromAsset(context.getAssets(), "CaviarDreams.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getAssets(), "AmaticSC-Regular.ttf");
        Typeface font5 = Typeface.createFromAsset(context.getAssets(), "Lobster 1.4.otf");
        Typeface font6 = Typeface.createFromAsset(context.getAssets(), "KBTHEENDisBROKEN.ttf");
        Typeface font7 = Typeface.createFromAsset(context.getAssets(), "Ipanema Secco.ttf");
        Typeface font8 = Typeface.createFromAsset(context.getAssets(), "KBPayTheLady.ttf");
        Typeface font9 = Typeface.createFromAsset(context.getAssets(), "Stallions - personnal use ONLY.ttf");
        Typeface font10 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font11 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");

        // The add order fixes the index of each face and must match the order in
        // getDisplayFontNames. For example, font3 lands at index 3, and entry 3 of the name list
        // is the file font3 was read from.
        typefaces.add(font0);
        typefaces.add(font1);
        typefaces.add(font2);
        typefaces.add(font3);
        typefaces.add(font4);
        typefaces.add(font5);
        typefaces.add(font6);
        typefaces.add(font7);
        typefaces.add(font8);
        typefaces.add(font9);
        typefaces.add(font10);
        typefaces.add(font11);

        // The caller receives the field object itself, not a copy. Changes the caller makes to it
        // are visible through this field until the next loader call replaces it.
        return typefaces;
    }

    /**
     * Returns the 12 file names behind loadDisplayFonts, in the same order. Because duplicates are
     * present, a name maps back to an index only through its position: searching this list by
     * value for the first asset returns 0, even when the face at 10 was meant.
     */
    public ArrayList<String> getDisplayFontNames(){
        // Replaced on every call, like the face list. Calling this method does not load any fonts,
        // so it costs much less than the matching loader.
        fileNames = new ArrayList<>();
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("BEBAS___.TTF");
        fileNames.add("CaviarDreams.ttf");
        fileNames.add("AmaticSC-Regular.ttf");
        fileNames.add("Lobster 1.4.otf");
        fileNames.add("KBTHEENDisBROKEN.ttf");
        fileNames.add("Ipanema Secco.ttf");
        fileNames.add("KBPayTheLady.ttf");
        fileNames.add("Stallions - personnal use ONLY.ttf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");

        // The list lines up with loadDisplayFonts only while both methods list the same files in
        // the same order. Adding, removing or reordering a file in one method without the other
        // shifts every later index.
        return fileNames;
    }

    /**
     * Loads the largest category, 52 faces numbered font0 to font51, all synchronously on the
     * calling thread. Every call repeats all 52 asset reads, because nothing is kept between
     * calls.
     */
    public ArrayList<Typeface> loadSpecialtyFonts() {
        // The fresh list drops whatever another category stored in this field. A caller switching
        // categories therefore has to keep the list it received if it still needs it.
        typefaces = new ArrayList<>();

        // This list begins with the same asset as every other category, and the last two entries,
        // font50 and font51, repeat it again. The same file also appears in other categories, and
        // each category builds its own Typeface from it.
        Typeface font0 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "AlexBrush-Regular.ttf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "PermanentMarker.ttf");
        Typeface font3 = Typeface.createFromAsset(context.getAssets(), "daniel.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getAssets(), "PUSAB___.TTF");
        Typeface font5 = Typeface.createFromAsset(context.getAssets(), "Blackout-2am.ttf");
        Typeface font6 = Typeface.createFromAsset(context.getAssets(), "Blackout-Midnight.ttf");
        Typeface font7 = Typeface.createFromAsset(context.getAssets(), "ANTKILLE.TTF");
        Typeface font8 = Typeface.createFromAsset(context.getAssets(), "BeautifulWorldNBP.ttf");
        Typeface font9 = Typeface.createFromAsset(context.getAssets(), "Broken Detroit.ttf");
        Typeface font10 = Typeface.createFromAsset(context.getAssets(), "Bronx Bystreets 1.4 c PERSONAL USE ONLY.ttf");
        Typeface font11 = Typeface.createFromAsset(context.getAssets(), "brookeshappelldots.ttf");
        Typeface font12 = Typeface.createFromAsset(context.getAssets(), "ByTheThroat-DEMO.ttf");
        Typeface font13 = Typeface.createFromAsset(context.getAssets(), "CrazyMessyLife_.ttf");
        Typeface font14 = Typeface.createFromAsset(context.getAssets(), "CrazySillyJumpingSerif.ttf");
        Typeface font15 = Typeface.createFromAsset(context.getAssets(), "Deadmobil.ttf");
        Typeface font16 = Typeface.createFromAsset(context.getAssets(), "DEMON SKER.ttf");
        Typeface font17 = Typeface.createFromAsset(context.getAssets(), "DISKOPIA2.0.ttf");
        Typeface font18 = Typeface.createFromAsset(context.getAssets(), "Doodle.ttf");
        Typeface font19 = Typeface.createFromAsset(context.getAssets(), "ELF Crazy and Sunny Lemon Life.ttf");
        // font20 reads a file that loadDisplayFonts also loads. Each category still creates its
        // own Typeface object from that file.
        Typeface font20 = Typeface.createFromAsset(context.getAssets(), "BEBAS___.TTF");
        Typeface font21 = Typeface.createFromAsset(context.getAssets(), "I have gone crazy.ttf");
        Typeface font22 = Typeface.createFromAsset(context.getAssets(), "jd_lucrezia.ttf");
        Typeface font23 = Typeface.createFromAsset(context.getAssets(), "JI Belfry.ttf");
        Typeface font24 = Typeface.createFromAsset(context.getAssets(), "KBanAvoxlost.ttf");
        Typeface font25 = Typeface.createFromAsset(context.getAssets(), "KBDunkTank.ttf");
        Typeface font26 = Typeface.createFromAsset(context.getAssets(), "KBFunHouse.ttf");
        Typeface font27 = Typeface.createFromAsset(context.getAssets(), "KBGoogleyEyes.ttf");
        Typeface font28 = Typeface.createFromAsset(context.getAssets(), "KBJellybean.ttf");
        Typeface font29 = Typeface.createFromAsset(context.getAssets(), "KBJumpingJellybeans.ttf");
        Typeface font30 = Typeface.createFromAsset(context.getAssets(), "KBLuckyClover.ttf");
        Typeface font31 = Typeface.createFromAsset(context.getAssets(), "KBRadioWizard.ttf");
        Typeface font32 = Typeface.createFromAsset(context.getAssets(), "KBREINDEERGAMES.ttf");
        Typeface font33 = Typeface.createFromAsset(context.getAssets(), "KBSticktoIt.ttf");
        Typeface font34 = Typeface.createFromAsset(context.getAssets(), "KGILikeToMoveIt.ttf");
        Typeface font35 = Typeface.createFromAsset(context.getAssets(), "loco.ttf");
        Typeface font36 = Typeface.createFromAsset(context.getAssets(), "Mf Still Kinda Ridiculous 2.ttf");
        Typeface font37 = Typeface.createFromAsset(context.getAssets(), "Mf Still Kinda Ridiculous 3.ttf");
        Typeface font38 = Typeface.createFromAsset(context.getAssets(), "My Imaginary Friend.ttf");
        Typeface font39 = Typeface.createFromAsset(context.getAssets(), "Paranoia.otf");
        Typeface font40 = Typeface.createFromAsset(context.getAssets(), "Points Of Opinion.ttf");
        Typeface font41 = Typeface.createFromAsset(context.getAssets(), "POLAR VORTEX c PERSONAL USE ONLY.ttf");
        // font42 and font43 read the same file, so indices 42 and 43 hold faces from one asset.
        // The name list repeats that file at the same two positions.
        Typeface font42 = Typeface.createFromAsset(context.getAssets(), "PromoleusF.otf");
        Typeface font43 = Typeface.createFromAsset(context.getAssets(), "PromoleusF.otf");
        Typeface font44 = Typeface.createFromAsset(context.getAssets(), "straightjacketbb_reg.otf");
        Typeface font45 = Typeface.createFromAsset(context.getAssets(), "straightjacketbb_bold.otf");
        Typeface font46 = Typeface.createFromAsset(context.getAssets(), "thickthin.ttf");
        Typeface font47 = Typeface.createFromAsset(context.getAssets(), "Toxia_FRE.ttf");
        Typeface font48 = Typeface.createFromAsset(context.getAssets(), "Twisted Stallions - Personal use Only -.ttf");
        Typeface font49 = Typeface.createFromAsset(context.getAssets(), "Wil2ghanNC.otf");
        Typeface font50 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font51 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");


        // There are 52 add calls, and they must stay in step with the 52 adds in
        // getSpecialtyFontNames. For example, the face at index 45 comes from the file named at
        // index 45 of that list.
        typefaces.add(font0);
        typefaces.add(font1);
        typefaces.add(font2);
        typefaces.add(font3);
        typefaces.add(font4);
        typefaces.add(font5);
        typefaces.add(font6);
        typefaces.add(font7);
        typefaces.add(font8);
        typefaces.add(font9);
        typefaces.add(font10);
        typefaces.add(font11);
        typefaces.add(font12);
        typefaces.add(font13);
        typefaces.add(font14);
        typefaces.add(font15);
        typefaces.add(font16);
        typefaces.add(font17);
        typefaces.add(font18);
        typefaces.add(font19);
        typefaces.add(font20);
        typefaces.add(font21);
        typefaces.add(font22);
        typefaces.add(font23);
        typefaces.add(font24);
        typefaces.add(font25);
        typefaces.add(font26);
        typefaces.add(font27);
        typefaces.add(font28);
        typefaces.add(font29);
        typefaces.add(font30);
        typefaces.add(font31);
        typefaces.add(font32);
        typefaces.add(font33);
        typefaces.add(font34);
        typefaces.add(font35);
        typefaces.add(font36);
        typefaces.add(font37);
        typefaces.add(font38);
        typefaces.add(font39);
        typefaces.add(font40);
        typefaces.add(font41);
        typefaces.add(font42);
        typefaces.add(font43);
        typefaces.add(font44);
        typefaces.add(font45);
        typefaces.add(font46);
        typefaces.add(font47);
        typefaces.add(font48);
        typefaces.add(font49);
        typefaces.add(font50);
        typefaces.add(font51);

        // The returned list has size 52. A caller that indexes it with positions from
        // getSpecialtyFontNames stays in range only while both lists keep that size.
        return typefaces;
    }

    /**
     * Returns the 52 file names for the specialty category, in the order loadSpecialtyFonts reads
     * them. Indices 0, 50 and 51 hold the same name, as do 42 and 43, matching the duplicated
     * faces in the loader.
     */
    public ArrayList<String> getSpecialtyFontNames(){
        // Only file-name strings are built here, and no asset is opened. A missing file is
        // therefore not detected by this method.
        fileNames = new ArrayList<>();
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("AlexBrush-Regular.ttf");
        fileNames.add("PermanentMarker.ttf");
        fileNames.add("daniel.ttf");
        fileNames.add("PUSAB___.TTF");
        fileNames.add("Blackout-2am.ttf");
        fileNames.add("Blackout-Midnight.ttf");
        fileNames.add("ANTKILLE.TTF");
        fileNames.add("BeautifulWorldNBP.ttf");
        fileNames.add("Broken Detroit.ttf");
        fileNames.add("Bronx Bystreets 1.4 c PERSONAL USE ONLY.ttf");
        fileNames.add("brookeshappelldots.ttf");
        fileNames.add("ByTheThroat-DEMO.ttf");
        fileNames.add("CrazyMessyLife_.ttf");
        fileNames.add("CrazySillyJumpingSerif.ttf");
        fileNames.add("Deadmobil.ttf");
        fileNames.add("DEMON SKER.ttf");
        fileNames.add("DISKOPIA2.0.ttf");
        fileNames.add("Doodle.ttf");
        fileNames.add("ELF Crazy and Sunny Lemon Life.ttf");
        fileNames.add("BEBAS___.TTF");
        fileNames.add("I have gone crazy.ttf");
        fileNames.add("jd_lucrezia.ttf");
        fileNames.add("JI Belfry.ttf");
        fileNames.add("KBanAvoxlost.ttf");
        fileNames.add("KBDunkTank.ttf");
        fileNames.add("KBFunHouse.ttf");
        fileNames.add("KBGoogleyEyes.ttf");
        fileNames.add("KBJellybean.ttf");
        fileNames.add("KBJumpingJellybeans.ttf");
        fileNames.add("KBLuckyClover.ttf");
        fileNames.add("KBRadioWizard.ttf");
        fileNames.add("KBREINDEERGAMES.ttf");
        fileNames.add("KBSticktoIt.ttf");
        fileNames.add("KGILikeToMoveIt.ttf");
        fileNames.add("loco.ttf");
        fileNames.add("Mf Still Kinda Ridiculous 2.ttf");
        fileNames.add("Mf Still Kinda Ridiculous 3.ttf");
        fileNames.add("My Imaginary Friend.ttf");
        fileNames.add("Paranoia.otf");
        fileNames.add("Points Of Opinion.ttf");
        fileNames.add("POLAR VORTEX c PERSONAL USE ONLY.ttf");
        fileNames.add("PromoleusF.otf");
        fileNames.add("PromoleusF.otf");
        fileNames.add("straightjacketbb_reg.otf");
        fileNames.add("straightjacketbb_bold.otf");
        fileNames.add("thickthin.ttf");
        fileNames.add("Toxia_FRE.ttf");
        fileNames.add("Twisted Stallions - Personal use Only -.ttf");
        fileNames.add("Wil2ghanNC.otf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");

        return fileNames;
    }

    /**
     * Loads 35 faces, font0 to font34, for the horror category. As in the other loaders, index 0
     * and the last two slots come from the same asset.
     */
    public ArrayList<Typeface> loadHorrorFonts() {

        // A new list replaces whatever the previous loader left in the field. If a load fails
        // partway, the field is left holding this empty list.
        typefaces = new ArrayList<>();

        // All 35 reads happen in sequence with no error handling, so the first asset that fails to
        // load throws and ends the method.
        Typeface font0 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "anirm___.ttf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "anirb___.ttf");
        Typeface font3 = Typeface.createFromAsset(context.getAssets(), "bloofs__.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getAssets(), "Casper.ttf");
        Typeface font5 = Typeface.createFromAsset(context.getAssets(), "CreatorCreditsBB.ttf");
        Typeface font6 = Typeface.createFromAsset(context.getAssets(), "CreatorCreditsBB_ital.ttf");
        Typeface font7 = Typeface.createFromAsset(context.getAssets(), "Crom_v1.ttf");
        Typeface font8 = Typeface.createFromAsset(context.getAssets(), "csnpwdt NFI.otf");
        Typeface font9 = Typeface.createFromAsset(context.getAssets(), "Deanna.ttf");
        Typeface font10 = Typeface.createFromAsset(context.getAssets(), "elvish ring nfi.ttf");
        Typeface font11 = Typeface.createFromAsset(context.getAssets(), "Fiddums Family.ttf");
        Typeface font12 = Typeface.createFromAsset(context.getAssets(), "Friday13.ttf");
        Typeface font13 = Typeface.createFromAsset(context.getAssets(), "Friday13SH.ttf");
        Typeface font14 = Typeface.createFromAsset(context.getAssets(), "HellraiserBloody.otf");
        Typeface font15 = Typeface.createFromAsset(context.getAssets(), "HOMOARAK.TTF");
        Typeface font16 = Typeface.createFromAsset(context.getAssets(), "matrix.ttf");
        Typeface font17 = Typeface.createFromAsset(context.getAssets(), "Mobsters.ttf");
        Typeface font18 = Typeface.createFromAsset(context.getAssets(), "njnaruto.ttf");
        Typeface font19 = Typeface.createFromAsset(context.getAssets(), "ParryHotter.ttf");
        Typeface font20 = Typeface.createFromAsset(context.getAssets(), "PARSELTO.TTF");
        Typeface font21 = Typeface.createFromAsset(context.getAssets(), "PORKH___.TTF");
        Typeface font22 = Typeface.createFromAsset(context.getAssets(), "PORKYS_.TTF");
        Typeface font23 = Typeface.createFromAsset(context.getAssets(), "RINGM___.TTF");
        Typeface font24 = Typeface.createFromAsset(context.getAssets(), "Scream Real.otf");
        Typeface font25 = Typeface.createFromAsset(context.getAssets(), "Sematary.ttf");
        Typeface font26 = Typeface.createFromAsset(context.getAssets(), "terminator real nfi.ttf");
        Typeface font27 = Typeface.createFromAsset(context.getAssets(), "TheGodfather-v2.ttf");
        Typeface font28 = Typeface.createFromAsset(context.getAssets(), "Tr2n.ttf");
        Typeface font29 = Typeface.createFromAsset(context.getAssets(), "underworld.ttf");
        Typeface font30 = Typeface.createFromAsset(context.getAssets(), "WillyWonka.ttf");
        Typeface font31 = Typeface.createFromAsset(context.getAssets(), "zreaks nfi.ttf");
        Typeface font32 = Typeface.createFromAsset(context.getAssets(), "Road_Rage.otf");
        Typeface font33 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font34 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");

        // Adds faces in numbered order, so index i holds fontI. Keep this order matched with
        // getHorrorFontNames, which lists the same 35 files in the same sequence.
        typefaces.add(font0);
        typefaces.add(font1);
        typefaces.add(font2);
        typefaces.add(font3);
        typefaces.add(font4);
        typefaces.add(font5);
        typefaces.add(font6);
        typefaces.add(font7);
        typefaces.add(font8);
        typefaces.add(font9);
        typefaces.add(font10);
        typefaces.add(font11);
        typefaces.add(font12);
        typefaces.add(font13);
        typefaces.add(font14);
        typefaces.add(font15);
        typefaces.add(font16);
        typefaces.add(font17);
        typefaces.add(font18);
        typefaces.add(font19);
        typefaces.add(font20);
        typefaces.add(font21);
        typefaces.add(font22);
        typefaces.add(font23);
        typefaces.add(font24);
        typefaces.add(font25);
        typefaces.add(font26);
        typefaces.add(font27);
        typefaces.add(font28);
        typefaces.add(font29);
        typefaces.add(font30);
        typefaces.add(font31);
        typefaces.add(font32);
        typefaces.add(font33);
        typefaces.add(font34);


        // The returned list is the field itself and has size 35 when loading succeeds.
        return typefaces;
    }

    /**
     * Returns the 35 horror-category file names, aligned with loadHorrorFonts. Entry 0 and the
     * final two entries repeat the same name.
     */
    public ArrayList<String> getHorrorFontNames(){
        fileNames = new ArrayList<>();
        // This is the only name getter that also replaces typefaces, leaving the field holding an
        // empty list. Face lists already returned by a loader are separate objects and keep their
        // contents.
        typefaces = new ArrayList<>();
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("anirm___.ttf");
        fileNames.add("anirb___.ttf");
        fileNames.add("bloofs__.ttf");
        fileNames.add("Casper.ttf");
        fileNames.add("CreatorCreditsBB.ttf");
        fileNames.add("CreatorCreditsBB_ital.ttf");
        fileNames.add("Crom_v1.ttf");
        fileNames.add("csnpwdt NFI.otf");
        fileNames.add("Deanna.ttf");
        fileNames.add("elvish ring nfi.ttf");
        fileNames.add("Fiddums Family.ttf");
        fileNames.add("Friday13.ttf");
        fileNames.add("Friday13SH.ttf");
        fileNames.add("HellraiserBloody.otf");
        fileNames.add("HOMOARAK.TTF");
        fileNames.add("matrix.ttf");
        fileNames.add("Mobsters.ttf");
        fileNames.add("njnaruto.ttf");
        fileNames.add("ParryHotter.ttf");
        fileNames.add("PARSELTO.TTF");
        fileNames.add("PORKH___.TTF");
        fileNames.add("PORKYS_.TTF");
        fileNames.add("RINGM___.TTF");
        fileNames.add("Scream Real.otf");
        fileNames.add("Sematary.ttf");
        fileNames.add("terminator real nfi.ttf");
        fileNames.add("TheGodfather-v2.ttf");
        fileNames.add("Tr2n.ttf");
        fileNames.add("underworld.ttf");
        fileNames.add("WillyWonka.ttf");
        fileNames.add("zreaks nfi.ttf");
        fileNames.add("Road_Rage.otf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");

        // The caller gets the field object, and the next name-getter call on this instance
        // replaces the field with a new list.
        return fileNames;
    }

    /**
     * Loads 32 faces, font0 to font31, for the script category. Several consecutive entries come
     * from related files, for example four variants at indices 3 to 6. A picker built from this
     * list therefore shows them as neighbours.
     */
    public ArrayList<Typeface> loadScriptFonts() {
        // Starts from an empty list on every call, so the previous category's faces are not mixed
        // in.
        typefaces = new ArrayList<>();

        // Index 0 and indices 30 and 31 all read the same asset. A caller that skips the first or
        // last entries gets only the category-specific faces in between.
        Typeface font0 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "Italianno-Regular-OTF.otf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "KaushanScript-Regular.otf");
        Typeface font3 = Typeface.createFromAsset(context.getAssets(), "SF_Burlington_Script.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getAssets(), "SF_Burlington_Script_Italic.ttf");
        Typeface font5 = Typeface.createFromAsset(context.getAssets(), "SF_Burlington_Script_Bold.ttf");
        Typeface font6 = Typeface.createFromAsset(context.getAssets(), "SF_Burlington_Script_Bold_Italic.ttf");
        Typeface font7 = Typeface.createFromAsset(context.getAssets(), "amita-regular.ttf");
        Typeface font8 = Typeface.createFromAsset(context.getAssets(), "amita-bold.ttf");
        Typeface font9 = Typeface.createFromAsset(context.getAssets(), "england.ttf");
        Typeface font10 = Typeface.createFromAsset(context.getAssets(), "EuphoriaScript-Regular.otf");
        Typeface font11 = Typeface.createFromAsset(context.getAssets(), "GrandHotel-Regular.otf");
        Typeface font12 = Typeface.createFromAsset(context.getAssets(), "GreatVibes-Regular.otf");
        Typeface font13 = Typeface.createFromAsset(context.getAssets(), "HenryMorganHand.ttf");
        Typeface font14 = Typeface.createFromAsset(context.getAssets(), "HerrVonMuellerhoff-Regular.otf");
        Typeface font15 = Typeface.createFromAsset(context.getAssets(), "HomemadeApple.ttf");
        Typeface font16 = Typeface.createFromAsset(context.getAssets(), "freebooterscript.ttf");
        Typeface font17 = Typeface.createFromAsset(context.getAssets(), "FREEBSCA.ttf");
        Typeface font18 = Typeface.createFromAsset(context.getAssets(), "Arizonia-Regular.ttf");
        Typeface font19 = Typeface.createFromAsset(context.getAssets(), "Bilbo-Regular.otf");
        Typeface font20 = Typeface.createFromAsset(context.getAssets(), "BilboSwashCaps-Regular.otf");
        Typeface font21 = Typeface.createFromAsset(context.getAssets(), "blackjack.otf");
        Typeface font22 = Typeface.createFromAsset(context.getAssets(), "cac_champagne.ttf");
        Typeface font23 = Typeface.createFromAsset(context.getAssets(), "Carrington.ttf");
        Typeface font24 = Typeface.createFromAsset(context.getAssets(), "DancingScript-Regular.otf");
        Typeface font25 = Typeface.createFromAsset(context.getAssets(), "Digory_Doodles_PS.ttf");
        Typeface font26 = Typeface.createFromAsset(context.getAssets(), "DobkinPlain.ttf");
        Typeface font27 = Typeface.createFromAsset(context.getAssets(), "Dynalight-Regular.otf");
        Typeface font28 = Typeface.createFromAsset(context.getAssets(), "Allura-Regular.otf");
        Typeface font29 = Typeface.createFromAsset(context.getAssets(), "AguafinaScript-Regular.ttf");
        Typeface font30 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font31 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");


        // There are 32 adds in numbered order, and they must mirror getScriptFontNames. Inserting
        // a file here means inserting its name at the same index there.
        typefaces.add(font0);
        typefaces.add(font1);
        typefaces.add(font2);
        typefaces.add(font3);
        typefaces.add(font4);
        typefaces.add(font5);
        typefaces.add(font6);
        typefaces.add(font7);
        typefaces.add(font8);
        typefaces.add(font9);
        typefaces.add(font10);
        typefaces.add(font11);
        typefaces.add(font12);
        typefaces.add(font13);
        typefaces.add(font14);
        typefaces.add(font15);
        typefaces.add(font16);
        typefaces.add(font17);
        typefaces.add(font18);
        typefaces.add(font19);
        typefaces.add(font20);
        typefaces.add(font21);
        typefaces.add(font22);
        typefaces.add(font23);
        typefaces.add(font24);
        typefaces.add(font25);
        typefaces.add(font26);
        typefaces.add(font27);
        typefaces.add(font28);
        typefaces.add(font29);
        typefaces.add(font30);
        typefaces.add(font31);

        // Returns the field itself, with size 32 when every asset loads.
        return typefaces;
    }

    /**
     * Returns the 32 script-category file names, in the same order as loadScriptFonts reads them,
     * duplicates included. No assets are opened.
     */
    public ArrayList<String> getScriptFontNames(){
        fileNames = new ArrayList<>();
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Italianno-Regular-OTF.otf");
        fileNames.add("KaushanScript-Regular.otf");
        fileNames.add("SF_Burlington_Script.ttf");
        fileNames.add("SF_Burlington_Script_Italic.ttf");
        fileNames.add("SF_Burlington_Script_Bold.ttf");
        fileNames.add("SF_Burlington_Script_Bold_Italic.ttf");
        fileNames.add("amita-regular.ttf");
        fileNames.add("amita-bold.ttf");
        fileNames.add("england.ttf");
        fileNames.add("EuphoriaScript-Regular.otf");
        fileNames.add("GrandHotel-Regular.otf");
        fileNames.add("GreatVibes-Regular.otf");
        fileNames.add("HenryMorganHand.ttf");
        fileNames.add("HerrVonMuellerhoff-Regular.otf");
        fileNames.add("HomemadeApple.ttf");
        fileNames.add("freebooterscript.ttf");
        fileNames.add("FREEBSCA.ttf");
        fileNames.add("Arizonia-Regular.ttf");
        fileNames.add("Bilbo-Regular.otf");
        fileNames.add("BilboSwashCaps-Regular.otf");
        fileNames.add("blackjack.otf");
        fileNames.add("cac_champagne.ttf");
        fileNames.add("Carrington.ttf");
        fileNames.add("DancingScript-Regular.otf");
        fileNames.add("Digory_Doodles_PS.ttf");
        fileNames.add("DobkinPlain.ttf");
        fileNames.add("Dynalight-Regular.otf");
        fileNames.add("Allura-Regular.otf");
        fileNames.add("AguafinaScript-Regular.ttf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");

        return fileNames;
    }

    /**
     * Loads 17 faces, font0 to font16, for the stylized category, which is the second smallest
     * list after the 12 display faces. Index 0 and indices 15 and 16 come from the same asset.
     */
    public ArrayList<Typeface> loadStylizedFonts() {
        typefaces = new ArrayList<>();

        // Any asset that cannot be read throws out of createFromAsset, and the typefaces field
        // then stays as the empty list assigned just above.
        Typeface font0 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "actionis.ttf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "fofbb_reg.ttf");
        Typeface font3 = Typeface.createFromAsset(context.getAssets(), "fofbb_ital.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getAssets(), "gyparody rg.ttf");
        Typeface font5 = Typeface.createFromAsset(context.getAssets(), "gyparody hv.ttf");
        Typeface font6 = Typeface.createFromAsset(context.getAssets(), "Lakmus.ttf");
        Typeface font7 = Typeface.createFromAsset(context.getAssets(), "mexcellent rg.ttf");
        Typeface font8 = Typeface.createFromAsset(context.getAssets(), "mexcellent 3d.ttf");
        Typeface font9 = Typeface.createFromAsset(context.getAssets(), "musicals.ttf");
        Typeface font10 = Typeface.createFromAsset(context.getAssets(), "nasalization-rg.ttf");
        Typeface font11 = Typeface.createFromAsset(context.getAssets(), "NORTON__.TTF");
        Typeface font12 = Typeface.createFromAsset(context.getAssets(), "PenguinAttack.ttf");
        Typeface font13 = Typeface.createFromAsset(context.getAssets(), "pricedown bl.ttf");
        Typeface font14 = Typeface.createFromAsset(context.getAssets(), "rm_serifancy.ttf");
        Typeface font15 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font16 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");


        // The 17 adds follow numeric order, so index i holds fontI. The name list must use the
        // same order for lookups by index to match.
        typefaces.add(font0);
        typefaces.add(font1);
        typefaces.add(font2);
        typefaces.add(font3);
        typefaces.add(font4);
        typefaces.add(font5);
        typefaces.add(font6);
        typefaces.add(font7);
        typefaces.add(font8);
        typefaces.add(font9);
        typefaces.add(font10);
        typefaces.add(font11);
        typefaces.add(font12);
        typefaces.add(font13);
        typefaces.add(font14);
        typefaces.add(font15);
        typefaces.add(font16);

        return typefaces;
    }

    /**
     * Returns the 17 stylized file names, aligned with loadStylizedFonts. Positions 0, 15 and 16
     * share one name.
     */
    public ArrayList<String> getStylizedFontNames(){
        fileNames = new ArrayList<>();
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("actionis.ttf");
        fileNames.add("fofbb_reg.ttf");
        fileNames.add("fofbb_ital.ttf");
        fileNames.add("gyparody rg.ttf");
        fileNames.add("gyparody hv.ttf");
        fileNames.add("Lakmus.ttf");
        fileNames.add("mexcellent rg.ttf");
        fileNames.add("mexcellent 3d.ttf");
        fileNames.add("musicals.ttf");
        fileNames.add("nasalization-rg.ttf");
        fileNames.add("NORTON__.TTF");
        fileNames.add("PenguinAttack.ttf");
        fileNames.add("pricedown bl.ttf");
        fileNames.add("rm_serifancy.ttf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");

        return fileNames;
    }

    /**
     * Loads 27 faces, font0 to font26, for the tech category. Indices 7 to 10 come from four
     * related files listed next to each other, and the name list keeps the same four at the same
     * positions.
     */
    public ArrayList<Typeface> loadTechFonts() {
        typefaces = new ArrayList<>();

        // Asset paths may contain spaces. They are passed through unchanged, so the file in the
        // assets folder must carry exactly the same name.
        Typeface font0 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "A-Space Heavy.otf");
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "Android Insomnia.ttf");
        Typeface font3 = Typeface.createFromAsset(context.getAssets(), "Armata-Regular.ttf");
        Typeface font4 = Typeface.createFromAsset(context.getAssets(), "Baumans-Regular.ttf");
        Typeface font5 = Typeface.createFromAsset(context.getAssets(), "conthrax-sb.ttf");
        Typeface font6 = Typeface.createFromAsset(context.getAssets(), "CuppaJoe.ttf");
        Typeface font7 = Typeface.createFromAsset(context.getAssets(), "cuyabra.otf");
        Typeface font8 = Typeface.createFromAsset(context.getAssets(), "cuyabra oblique.otf");
        Typeface font9 = Typeface.createFromAsset(context.getAssets(), "cuyabra bold.otf");
        Typeface font10 = Typeface.createFromAsset(context.getAssets(), "cuyabra bold oblique.otf");
        Typeface font11 = Typeface.createFromAsset(context.getAssets(), "gomarice_super.ttf");
        Typeface font12 = Typeface.createFromAsset(context.getAssets(), "Iceland-Regular.ttf");
        Typeface font13 = Typeface.createFromAsset(context.getAssets(), "Kenney Narrow.ttf");
        Typeface font14 = Typeface.createFromAsset(context.getAssets(), "Kenney Square.ttf");
        Typeface font15 = Typeface.createFromAsset(context.getAssets(), "Kenney Space.ttf");
        Typeface font16 = Typeface.createFromAsset(context.getAssets(), "Michroma.ttf");
        Typeface font17 = Typeface.createFromAsset(context.getAssets(), "Monofett.ttf");
        Typeface font18 = Typeface.createFromAsset(context.getAssets(), "neuropol.ttf");
        Typeface font19 = Typeface.createFromAsset(context.getAssets(), "PLASTICPILL.ttf");
        Typeface font20 = Typeface.createFromAsset(context.getAssets(), "Quango.otf");
        Typeface font21 = Typeface.createFromAsset(context.getAssets(), "Red Seven.otf");
        Typeface font22 = Typeface.createFromAsset(context.getAssets(), "Simpleness.otf");
        Typeface font23 = Typeface.createFromAsset(context.getAssets(), "Suissnord.otf");
        Typeface font24 = Typeface.createFromAsset(context.getAssets(), "Viga-Regular.ttf");
        Typeface font25 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");
        Typeface font26 = Typeface.createFromAsset(context.getAssets(), "Aileron-Regular.otf");


        // Adds faces in numbered order to give a 27-entry list. Its indices must match
        // getTechFontNames one for one.
        typefaces.add(font0);
        typefaces.add(font1);
        typefaces.add(font2);
        typefaces.add(font3);
        typefaces.add(font4);
        typefaces.add(font5);
        typefaces.add(font6);
        typefaces.add(font7);
        typefaces.add(font8);
        typefaces.add(font9);
        typefaces.add(font10);
        typefaces.add(font11);
        typefaces.add(font12);
        typefaces.add(font13);
        typefaces.add(font14);
        typefaces.add(font15);
        typefaces.add(font16);
        typefaces.add(font17);
        typefaces.add(font18);
        typefaces.add(font19);
        typefaces.add(font20);
        typefaces.add(font21);
        typefaces.add(font22);
        typefaces.add(font23);
        typefaces.add(font24);
        typefaces.add(font25);
        typefaces.add(font26);

        return typefaces;
    }

    /**
     * Returns the 27 tech-category file names in loader order, with the shared asset at 0, 25 and
     * 26. Like the other name getters, it replaces fileNames and hands back that same list.
     */
    public ArrayList<String> getTechFontNames(){
        fileNames = new ArrayList<>();
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("A-Space Heavy.otf");
        fileNames.add("Android Insomnia.ttf");
        fileNames.add("Armata-Regular.ttf");
        fileNames.add("Baumans-Regular.ttf");
        fileNames.add("conthrax-sb.ttf");
        fileNames.add("CuppaJoe.ttf");
        fileNames.add("cuyabra.otf");
        fileNames.add("cuyabra oblique.otf");
        fileNames.add("cuyabra bold.otf");
        fileNames.add("cuyabra bold oblique.otf");
        fileNames.add("gomarice_super.ttf");
        fileNames.add("Iceland-Regular.ttf");
        fileNames.add("Kenney Narrow.ttf");
        fileNames.add("Kenney Square.ttf");
        fileNames.add("Kenney Space.ttf");
        fileNames.add("Michroma.ttf");
        fileNames.add("Monofett.ttf");
        fileNames.add("neuropol.ttf");
        fileNames.add("PLASTICPILL.ttf");
        fileNames.add("Quango.otf");
        fileNames.add("Red Seven.otf");
        fileNames.add("Simpleness.otf");
        fileNames.add("Suissnord.otf");
        fileNames.add("Viga-Regular.ttf");
        fileNames.add("Aileron-Regular.otf");
        fileNames.add("Aileron-Regular.otf");

        return fileNames;
    }


}
