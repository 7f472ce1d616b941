/*
 * Holds the fixed catalogue of shareable images as one static list, filled by a static initializer
 * the first time the class is used. Each entry pairs a resource name string with its full-size
 * drawable id and with the matching small name and id. The list order is the position order in
 * which any adapter built over it shows the images.
 */
package es.fenrenor;

import java.util.ArrayList;
import java.util.List;

class CompartirDataSource {

    /**
     * Public, static and mutable: every reader shares this one list, and a change to it is seen by
     * all of them. The static block below puts 24 entries in it before first use.
     */
    public static List<CompartirItem> items = new ArrayList<CompartirItem>();

    static {
        // Each name string is the drawable's resource name, and each small name adds _small,
        // matching the fourth argument's id.
        items.add(new CompartirItem("no_es_no", R.drawable.no_es_no, "no_es_no_small", R.drawable.no_es_no_small));
        items.add(new CompartirItem("tolerancia", R.drawable.tolerancia, "tolerancia_small", R.drawable.tolerancia_small));
        items.add(new CompartirItem("corazon", R.drawable.corazon, "corazon_small", R.drawable.corazon_small));
        items.add(new CompartirItem("amor_une", R.drawable.amor_une, "amor_une_small", R.drawable.amor_une_small));
        items.add(new CompartirItem("esfuerzo", R.drawable.esfuerzo, "esfuerzo_small", R.drawable.esfuerzo_small));
        items.add(new CompartirItem("dignidad", R.drawable.dignidad, "dignidad_small", R.drawable.dignidad_small));
        items.add(new CompartirItem("llaves", R.drawable.llaves, "llaves_small", R.drawable.llaves_small));
        items.add(new CompartirItem("violencia", R.drawable.violencia, "violencia_small", R.drawable.violencia_small));
        items.add(new CompartirItem("palabras", R.drawable.palabras, "palabras_small", R.drawable.palabras_small));
        items.add(new CompartirItem("sonrisa", R.drawable.sonrisa, "sonrisa_small", R.drawable.sonrisa_small));
        items.add(new CompartirItem("pisar", R.drawable.pisar, "pisar_small", R.drawable.pisar_small));
        items.add(new CompartirItem("control", R.drawable.control, "control_small", R.drawable.control_small));
        items.add(new CompartirItem("dolor", R.drawable.dolor, "dolor_small", R.drawable.dolor_small));
        items.add(new CompartirItem("minuto", R.drawable.minuto, "minuto_small", R.drawable.minuto_small));
        items.add(new CompartirItem("hay_salida_cuentalo", R.drawable.hay_salida_cuentalo, "hay_salida_cuentalo_small", R.drawable.hay_salida_cuentalo_small));
        items.add(new CompartirItem("hay_salida_unete", R.drawable.hay_salida_unete, "hay_salida_unete_small", R.drawable.hay_salida_unete_small));
        items.add(new CompartirItem("telefono_016", R.drawable.telefono_016, "telefono_016_small", R.drawable.telefono_016_small));
        items.add(new CompartirItem("tolerancia_cero", R.drawable.tolerancia_cero, "tolerancia_cero_small", R.drawable.tolerancia_cero_small));
        items.add(new CompartirItem("mas_victimas", R.drawable.mas_victimas, "mas_victimas_small", R.drawable.mas_victimas_small));
        items.add(new CompartirItem("gana_ley", R.drawable.gana_ley, "gana_ley_small", R.drawable.gana_ley_small));
        items.add(new CompartirItem("elige_vivir", R.drawable.elige_vivir, "elige_vivir_small", R.drawable.elige_vivir_small));
        items.add(new CompartirItem("elige_vivir_2", R.drawable.elige_vivir_2, "elige_vivir_2_small", R.drawable.elige_vivir_2_small));
        // These last two entries are the images CompartirArrayAdapter turns into web links on tap,
        // rather than opening them in ImageDetailActivity.
        items.add(new CompartirItem("que_nadie_carrasco", R.drawable.que_nadie_carrasco, "que_nadie_carrasco_small", R.drawable.que_nadie_carrasco_small));
        items.add(new CompartirItem("malo_bebe", R.drawable.malo_bebe, "malo_bebe_small", R.drawable.malo_bebe_small));
    }

}
