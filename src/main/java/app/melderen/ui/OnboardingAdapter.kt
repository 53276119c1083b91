/*
 * Supplies pages to a ViewPager2 from a fixed list of OnboardingItem values. Each view holder
 * inflates the TextImageTextBinding layout once and is then rebound by position. The list never
 * changes, so getItemCount stays constant and every position it reports indexes the list.
 */
package app.melderen.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextImageTextBinding
import app.extensions.getLayoutInflater

class OnboardingAdapter(private val items: List<OnboardingItem>) :
    RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {
    
    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(items[position])
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        return OnboardingViewHolder(
            TextImageTextBinding.inflate(
                parent.context.getLayoutInflater(),
                parent,
                false
            )
        )
    }
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    /**
     * Keeps the binding so that bind can fill the text and image views without looking them up
     * again.
     */
    class OnboardingViewHolder(private val binding: TextImageTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
    
        fun bind(item: OnboardingItem) {
            binding.subtitle.text = item.title
            binding.title.text = item.info
            binding.icon.setImageResource(item.drawableRes)
        }
    }
    
}
