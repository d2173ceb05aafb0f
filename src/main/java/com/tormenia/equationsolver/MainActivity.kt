/*
 * Solves linear equations, quadratic equations and two- or three-unknown linear systems typed into
 * one activity, and also shows banner and interstitial ads. The integer neresi picks the screen:
 * onClick and onBackPressed set it and call neresifun, which swaps layouts and uses neresi to
 * index the parallel icon, colour and title arrays. Every text change in the nineteen input fields
 * calls hesap, which reads the fields through vericek and puts the answer into textv. Through
 * imajkapatici, each of those calls also toggles the placeholder image and decides whether to show
 * an interstitial. reklamci must run before any ad method, because it assigns the lateinit
 * interstitial.
 */
package com.tormenia.equationsolver

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import java.lang.Math.pow

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var mAdView: AdView
    // Current screen: 0 is the menu, 1 linear, 2 quadratic, 3 system. It indexes iconlar, renkler
    // and altisim, so it has to stay within 0..3.
    var neresi=0
    // Counts calls to reklamgoster and cycles through 0..reklamhedef, so with 15 an ad gets a
    // chance on every 16th call.
    var reklamint=0
    var reklamhedef=15
    // Assigned only in reklamci; any ad method called before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mInterstitialAd: InterstitialAd
    val iconlar= arrayOf(R.drawable.icon,R.drawable.lin,R.drawable.quad,R.drawable.system)
    val renkler= arrayOf("#62a0fE","#7caba9","#a72bc2","#23aab2")
    val altisim= arrayOf("", "Linear", "Quadratic", "System of")
    val editsayi= arrayOf(1,2,2,0,1,1,1)
    // With any field filled, the image hides and the throttled reklamgoster is used. With every
    // field empty, the image returns and a loaded interstitial is shown at once. Afterwards a new
    // interstitial is requested if none is loaded.
    fun imajkapatici(){
        if (yazidenetleyici()){
            imaj.visibility=View.GONE
            reklamgoster()
        }else{
            imaj.visibility=View.VISIBLE
            reklamdirektgoster()
        }
        reklamyukle()

    }
    // Returns true as soon as any of the nineteen fields holds text, including fields of other
    // modes; only when every one is empty does the chain reach return false.
    fun yazidenetleyici():Boolean{
        if (edit2.text.toString()=="")
            if (edit1.text.toString()=="")
                if (edit3.text.toString()=="")
                    if (edit12.text.toString()=="")
                        if (edit22.text.toString()=="")
                            if (edit32.text.toString()=="")
                                if (edit42.text.toString()=="")
                                    if (edit13.text.toString()=="")
                                        if (edit23.text.toString()=="")
                                            if (edit33.text.toString()=="")
                                                if (edit43.text.toString()=="")
                                                    if (edit132.text.toString()=="")
                                                        if (edit232.text.toString()=="")
                                                            if (edit332.text.toString()=="")
                                                                if (edit432.text.toString()=="")
                                                                    if (edit133.text.toString()=="")
                                                                        if (edit233.text.toString()=="")
                                                                            if (edit333.text.toString()=="")
                                                                                if (edit433.text.toString()=="")
                                                                                    return false

        return true
    }
    fun atayici(){
        // Opens the store listing through whatever app handles ACTION_VIEW for that URI.
        playb.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.calculator")
            )
            startActivity(intent)
        }
    }
    //edittext değerleri almayı kolaylaştırır
    fun vericek(e: EditText): Double {
        // Empty fields and a lone "-", "." or "-." read as 1, so a half-typed or untouched
        // coefficient counts as 1 rather than 0.
        if (e.text.toString()!="" && (e.text.toString()!="-") && (e.text.toString()!=".") && (e.text.toString()!="-."))
            return e.text.toString().toDouble()
        else
            return 1.00
    }

    // Returns the answer text for the current mode, or an empty string on the menu; imajkapatici
    // runs first, so each recomputation also updates the image and ad state.
    fun hesap():String{
        imajkapatici()
        if (neresi==1){
            var a=vericek(edit1)
            var b=vericek(edit2)
            var c=vericek(edit3)
            // Solves aX+b=c. E.g. 2, 3, 7 give (7-3)/2=2. This is Double division, so a zero a
            // gives Infinity or NaN instead of throwing.
            var x=(c-b)/a
            return "X =  "+ x
        }else if (neresi==2) {
            var a=vericek(edit12)
            var b=vericek(edit22)
            var c=vericek(edit32)
            var d=vericek(edit42)

            // Discriminant of aX²+bX+c=d once d is moved across: b²-4a(c-d). E.g. 1, -3, 2, 0 give
            // 9+4·1·(0-2)=1, so X1=(1+3)/2=2 and X2=(-1+3)/2=1.
            var delta=pow(b, 2.0)+(4*a*(d-c))
            // Stays "i" when the discriminant is negative, meaning there are no real roots; these
            // roots are not rounded by virgulcu.
            var x="i"
            if(delta>=0)
                x ="X1 = "+((pow(delta , 0.5)-b)/(2*a)).toString() +"\n"+
                        "\n"+"X2 = "+((0-pow(delta , 0.5)-b)/(2*a)).toString()


            return x
        }else if (neresi==3) {
            // Checked selects the two-unknown form, and switchdegis hides the fields it doesn't
            // use.
            if(switchb.isChecked){
                val a=vericek(edit13)
                val b=vericek(edit23)
                val c=vericek(edit33)
                val x=vericek(edit132)
                val y=vericek(edit232)
                val z=vericek(edit332)

                // Eliminates X by taking x times the first equation minus a times the second. E.g.
                // X+Y=3 and 2X-Y=0 give Y=(6-0)/(2+1)=2. Parallel or identical lines make the
                // divisor zero and have no unique solution.
                if (b*x-a*y==0.0)
                    return "Impossible to calculate"
                val newy=virgulcu((c*x-a*z)/(b*x-a*y))

                // X is eliminated the same way, y times the first equation minus b times the second,
                // so a zero X coefficient in either row still works. Here (-3-0)/(-1-2) gives X=1.
                val newx=virgulcu((c*y-b*z)/(a*y-b*x))


                return "X = "+newx+" \n\n Y = "+newy
            }else{
                val a=vericek(edit13)
                val b=vericek(edit23)
                val c=vericek(edit33)
                val d=vericek(edit43)
                val x=vericek(edit132)
                val y=vericek(edit232)
                val z=vericek(edit332)
                val k=vericek(edit432)
                val l=vericek(edit133)
                val m=vericek(edit233)
                val n=vericek(edit333)
                val p=vericek(edit433)
                // Cramer's rule for aX+bY+cZ=d, xX+yY+zZ=k, lX+mY+nZ=p: delta is the coefficient
                // determinant, and newx, newy and newz are the determinants with the first, second
                // or third column replaced by d, k, p. E.g. rows (1,0,0,1), (0,1,0,2), (0,0,1,3)
                // give delta=1, newx=1 and newy=2. Zeros must be typed, because empty fields count
                // as 1.
                val delta=(a*y*n)+(b*z*l)+(c*x*m)-(a*z*m)-(b*x*n)-(c*y*l)
                val newx=(y*d*n)+(b*z*p)+(c*k*m)-(z*d*m)-(b*k*n)-(c*y*p)
                val newy=(a*k*n)+(z*d*l)+(c*x*p)-(a*z*p)-(n*(d*x))-(c*k*l)
                val newz=(a*y*p)+(b*k*l)+(d*x*m)-(a*k*m)-(b*x*p)-(y*d*l)
                // A zero determinant means there is no unique solution, so no division is
                // attempted.
                if (delta==0.0)
                    return "Impossible to calculate"
                else
                    return "X = "+virgulcu(newx/delta)+" \n\n Y = "+virgulcu(newy/delta)+" \n\n Z = "+virgulcu(newz/delta)
            }

        }
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Each field recomputes the whole answer on every edit, whichever mode it belongs to.
        changelistener_text(edit1)
        changelistener_text(edit2)
        changelistener_text(edit3)
        changelistener_text(edit12)
        changelistener_text(edit22)
        changelistener_text(edit32)
        changelistener_text(edit42)
        changelistener_text(edit13)
        changelistener_text(edit23)
        changelistener_text(edit33)
        changelistener_text(edit43)
        changelistener_text(edit132)
        changelistener_text(edit232)
        changelistener_text(edit332)
        changelistener_text(edit432)
        changelistener_text(edit133)
        changelistener_text(edit233)
        changelistener_text(edit333)
        changelistener_text(edit433)
        // Must come before reklamyukle, which reads the interstitial that reklamci assigns.
        reklamci()
        reklamyukle()
        atayici()



        clickci()



    }
    fun clickci(){
        bir.setOnClickListener(this)
        birrr.setOnClickListener(this)
        birr.setOnClickListener(this)

        iki.setOnClickListener(this)
        ikii.setOnClickListener(this)
        ikiii.setOnClickListener(this)

        uc.setOnClickListener(this)
        ucc.setOnClickListener(this)
        uccc.setOnClickListener(this)

        back.setOnClickListener(this)
        switchb.setOnClickListener(this)
    }
    // Going to the menu clears all fields; clearing a non-empty field fires its watcher and so
    // hesap. imajkapatici then restores the image and may show an interstitial.
    fun neresifun() {
        if (neresi==0){
            analay.visibility=View.VISIBLE
            hesaplay.visibility=View.GONE;
            mainlay.setBackgroundColor(Color.BLACK)
            editsifirla();
            imajkapatici()
        }else{
            hesaplay.visibility=View.VISIBLE
            analay.visibility=View.GONE;
            mainlay.setBackgroundColor(Color.parseColor("#dddddd"))
        }
        imaj.setImageResource(iconlar[neresi])
        renklendirici()
        yaziyazici()
        scroll.smoothScrollTo(0,0)
        scroll.smoothScrollTo(0,0)
    }
    fun editsifirla(){
        edit1.text.clear()
        edit2.text.clear()
        edit3.text.clear()
        edit12.text.clear()
        edit22.text.clear()
        edit32.text.clear()
        edit42.text.clear()
        edit13.text.clear()
        edit23.text.clear()
        edit33.text.clear()
        edit43.text.clear()
        //------------------
        edit132.text.clear()
        edit232.text.clear()
        edit332.text.clear()
        edit432.text.clear()
        //------------------
        edit133.text.clear()
        edit233.text.clear()
        edit333.text.clear()
        edit433.text.clear()
    }
    // Tints the header with the mode's colour; at index 0 only the header changes.
    fun renklendirici(){

        yesillay.setBackgroundColor(Color.parseColor(renkler[neresi]))
        if (neresi>0){
            ilktext.setTextColor(Color.parseColor(renkler[neresi]))
            ilkbaslik.setTextColor(Color.parseColor(renkler[neresi]))
            ilkv.setTextColor(Color.parseColor(renkler[neresi]))
            ikiv.setTextColor(Color.parseColor(renkler[neresi]))
            restext.setTextColor(Color.parseColor(renkler[neresi]))
        }

    }
    // Sets the title from altisim, whose entry at index 0 is blank, and shows only the input block
    // lin1, lin2 or lin3 for the current mode.
    fun yaziyazici(){
        altisimm.text=altisim[neresi]+" "+ resources.getString(R.string.app_name)
        if (neresi>0){
            ilktext.text="Input the values to calculate "+altisim[neresi]+ " equation"
            if (neresi==1){
                lin1.visibility=View.VISIBLE;
                lin2.visibility=View.GONE;
                lin3.visibility=View.GONE;
            }else if (neresi==2){
                lin2.visibility=View.VISIBLE;
                lin1.visibility=View.GONE;
                lin3.visibility=View.GONE;
            }else if (neresi==3){
                lin3.visibility=View.VISIBLE;
                lin2.visibility=View.GONE;
                lin1.visibility=View.GONE;
            }
        }
    }

    //region reklamlar
    fun reklamyukle(){
        // Skips a new request while one is already loaded, so a ready ad isn't replaced.
        if (!mInterstitialAd.isLoaded) {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    fun reklamdirektgoster(){
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }

    }
    // The counter rises by one per call. On the call where it equals reklamhedef, an ad is shown
    // if one is loaded and the counter returns to 0. If nothing is loaded on that call, the chance
    // waits for the next cycle.
    fun reklamgoster(){
        if (mInterstitialAd.isLoaded && reklamint==reklamhedef) {
            mInterstitialAd.show()
        }
        if (reklamint==reklamhedef)
            reklamint=0
        else
            reklamint++
    }
    fun changelistener_text(edit: EditText) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Also fires for clear() from editsifirla when a field had text.
                textv.text=hesap()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }
    // Initialises Mobile Ads, loads the banner and creates the interstitial; loading the
    // interstitial is left to reklamyukle.
    fun reklamci(){
        MobileAds.initialize(this,
            OnInitializationCompleteListener {})
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
    }
    //endregion
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.bir,R.id.birrr,R.id.birr->{ neresi=1
                neresifun()
            }
            R.id.iki,R.id.ikii,R.id.ikiii->{ neresi=2
                neresifun()
            }
            R.id.uc,R.id.ucc,R.id.uccc->{ neresi=3
                neresifun()
            }
            R.id.back->{ neresi=0
                neresifun()
                // Shows an interstitial if one is loaded at this point, then reklamyukle requests
                // one when none is loaded.
                reklamdirektgoster()
                reklamyukle()
            }
            R.id.switchb->textv.text=hesap()
        }
        // Runs after every click, so the switch label and the visible fields match the switch
        // state whichever mode was just opened.
        switchdegis()

    }
    // Checked gives the two-equation layout: the third row and the d and k fields are hidden,
    // because the third fields then hold the right-hand sides, and the Y labels end in "=" instead
    // of "+".
    fun switchdegis(){
        if (switchb.isChecked){
            switchb.text="2 equations"
            lin33.visibility=View.GONE
            edit432.visibility=View.GONE
            edit43.visibility=View.GONE
            ucv3.visibility=View.GONE
            ucv32.visibility=View.GONE
            ikiv32.text="Y ="
            ikiv3.text="Y ="
        }else{
            switchb.text="3 equations"
            lin33.visibility=View.VISIBLE
            edit432.visibility=View.VISIBLE
            edit43.visibility=View.VISIBLE
            ucv3.visibility=View.VISIBLE
            ucv32.visibility=View.VISIBLE
            ikiv32.text="Y +"
            ikiv3.text="Y +"
        }
    }
    // This override doesn't call super, so back never closes the activity; it always returns to
    // the menu.
    override fun onBackPressed() {
        neresi=0
        neresifun()
    }

    // Truncates toward zero to three decimals: 2.71828 becomes 2718/1000=2.718 and -1.2345 becomes
    // -1.234. toInt saturates, so magnitudes beyond about 2147483.647 come back as ±2147483.647.
    fun virgulcu(double: Double): Double {
        return (double*1000).toInt()/1000.00
    }
}
