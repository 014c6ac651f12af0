/*
 * Binds each OnboardingStep to one inflated page, setting icon, title and subtitle text, and
 * showing the sector picker and bullet list only when the step asks for them. Clicking a sector
 * card outlines that card, clears the other card's outline, and passes the matching Sector to the
 * callback given at construction. Views are looked up by id on every bind rather than held in the
 * view holder.
 */
package com.dalvedex.app.presentation.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.dalvedex.app.R
import com.dalvedex.app.data.seeder.SectoralMockSeeder

internal class OnboardingPagerAdapter(
    private val steps: List<OnboardingStep>,
    private val onSectorSelected: (SectoralMockSeeder.Sector) -> Unit
) : RecyclerView.Adapter<OnboardingPagerAdapter.VH>() {

    inner class VH(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_onboarding_step, parent, false)
        return VH(v)
    }

    override fun getItemCount() = steps.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val step = steps[position]
        val v = holder.view

        v.findViewById<TextView>(R.id.tvIcon).text = step.emoji
        v.findViewById<TextView>(R.id.tvTitle).text = step.title
        v.findViewById<TextView>(R.id.tvSubtitle).text = step.body

        // Sektör seçimi
        val sectorLayout = v.findViewById<LinearLayout>(R.id.layoutSectorChoice)
        // Visibility is set on every bind, including GONE, so a recycled page that last showed a
        // picker step does not keep showing the picker.
        sectorLayout.visibility = if (step.showSectorPicker) View.VISIBLE else View.GONE

        if (step.showSectorPicker) {
            v.findViewById<MaterialCardView>(R.id.cardInsaat).setOnClickListener {
                highlightCard(v, isInsaat = true)
                onSectorSelected(SectoralMockSeeder.Sector.INSAAT)
            }
            v.findViewById<MaterialCardView>(R.id.cardTemizlik).setOnClickListener {
                highlightCard(v, isInsaat = false)
                onSectorSelected(SectoralMockSeeder.Sector.TEMIZLIK)
            }
        }

        // Özellik listesi
        val featuresLayout = v.findViewById<LinearLayout>(R.id.layoutFeatures)
        featuresLayout.visibility = if (step.bullets.isNotEmpty()) View.VISIBLE else View.GONE
        if (step.bullets.isNotEmpty()) {
            // A recycled holder may still hold TextViews from an earlier bind, so clearing first
            // keeps bullets from piling up across pages.
            featuresLayout.removeAllViews()
            step.bullets.forEach { feat ->
                val tv = TextView(v.context).apply {
                    text = feat
                    textSize = 15f
                    // setPadding takes pixels, not dp, so this spacing changes with screen
                    // density.
                    setPadding(0, 8, 0, 8)
                    setTextColor(ContextCompat.getColor(v.context, android.R.color.tab_indicator_text))
                }
                featuresLayout.addView(tv)
            }
        }
    }

    /**
     * Leaves at most one card outlined with a 4-pixel stroke. For example, isInsaat = false gives
     * cardInsaat 0 and cardTemizlik 4.
     */
    private fun highlightCard(rootView: View, isInsaat: Boolean) {
        val insaatCard = rootView.findViewById<MaterialCardView>(R.id.cardInsaat)
        val temizlikCard = rootView.findViewById<MaterialCardView>(R.id.cardTemizlik)
        insaatCard.strokeWidth = if (isInsaat) 4 else 0
        temizlikCard.strokeWidth = if (!isInsaat) 4 else 0
    }
}
